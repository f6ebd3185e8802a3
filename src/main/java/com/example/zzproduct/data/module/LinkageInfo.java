/*
 * Serializable tree node: each node keeps a name, ids, coordinates and its child nodes in sysArea,
 * plus selection and level flags.
 */
package com.example.zzproduct.data.module;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class LinkageInfo implements Serializable {

    /**
     * Defaults mean a fresh node has an empty name, a parentId of 0 and an empty child list
     * instead of nulls.
     */
    private String name = "";
    private Long parentId=new Long(0);
    private String id;
    private ArrayList<LinkageInfo> sysArea=new ArrayList<>();

    private boolean select=false;//是否为选中状态的item
    private int level=0;//该item对应的级别
    private Double latitude;
    private Double longitude;
    private boolean empty;
    private boolean isSelected;
    /**
     * Returns only the name, which is an empty string for a node whose name was never set.
     */
    @Override
    public String toString() {
        return  name ;
    }

}
