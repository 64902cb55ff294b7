/*
 * Pairs a group name with a list of Child entries; getChildList returns the same list object
 * passed in, so changes made through either reference are shared.
 */
package com.alvafen.waittimer1.Model;

import java.util.ArrayList;

public class Group {

    private String groupName;
    private ArrayList<Child> Items;

    public Group(String groupName, ArrayList<Child> Items) {

        this.groupName = groupName;
        this.Items = Items;
    }

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<Child> getChildList() {
        return Items;
    }
}
