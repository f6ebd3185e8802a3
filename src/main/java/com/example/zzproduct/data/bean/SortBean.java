/*
 * Holds a response envelope carrying a category tree: a status code, success flag and message wrap
 * a list of top-level categories, each with a recursive list of child nodes, plus a style value.
 * Lombok's @Data supplies accessors, equals, hashCode and toString at every level.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class SortBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;


    @Data
    public class DataBean {

        private List<DatasBean> datas;
        private StyleBean style;

        @Data
        public class DatasBean {
            private String id;
            private String name;
            private String parentId;
            private List<ChildrenBean> children;
            private String categoryId;
            private String categoryGrade;
            private String serial,icon,treeNamePath,tenantCode,createTime;

            private int productType;
            private boolean hasChildren;
            /**
             * Lombok names this boolean's accessors isSelected() and setSelected(), dropping the
             * field's is prefix; child nodes have no such flag.
             */
            private boolean isSelected;

            /**
             * Lombok keeps these hand-written accessors and generates none of its own for these
             * two fields.
             */
            public String getCategoryGrade() {
                return categoryGrade;
            }

            public void setCategoryGrade(String categoryGrade) {
                this.categoryGrade = categoryGrade;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            @Data
            public class ChildrenBean {
                private String id;
                private String parentId;
                private String name;
                private String categoryId,categoryGrade;
                /**
                 * Children nest to any depth through this self-typed list.
                 */
                private List<ChildrenBean> children;
                private String serial,icon,treeNamePath,tenantCode,createTime;
                private int productType;
                private boolean hasChildren;
            }

        }

        @Data
        public class StyleBean {

            private String style;
        }
    }
}
