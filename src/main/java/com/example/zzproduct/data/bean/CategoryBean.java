/*
 * Holds a category response whose data list carries the top-level nodes. Each node, and each
 * ChildrenBean child, can list further ChildrenBean children, so the tree can nest to any depth.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class CategoryBean {

    private int code;
    private boolean success;
    private String msg;
    private java.util.List<DataBean> data;

    @Data
    public class DataBean {

        private String id;
        private String name;
        private String treeNamePath;
        private java.util.List<ChildrenBean> children;
        /**
         * hasChildren is a separate field that is not computed from the children list.
         */
        private boolean hasChildren;

        @Data
        public class ChildrenBean {

            private String id;
            private String name;
            private String treeNamePath;
            private java.util.List<ChildrenBean> children;
            private boolean hasChildren;

        }
    }
}
