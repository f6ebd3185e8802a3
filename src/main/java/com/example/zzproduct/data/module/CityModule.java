/*
 * Describes a region node with an id, a parent id, a name and a list of children.
 */
package com.example.zzproduct.data.module;

import java.util.List;

import lombok.Data;

@Data
public class CityModule {

    private String id;
    private String parentId;
    private String name;
    private List<SysBean> sysArea;

    /**
     * This inner class is not static, so each instance needs an enclosing CityModule. It repeats
     * the node shape for deeper levels.
     */
    @Data
    public class SysBean {

        private String id;
        private String parentId;
        private String name;
        private List<SysBean> sysArea;
    }
}
