/*
 * Holds a single child name String, set once and read through getchildName.
 */
package com.alvafen.waittimer1.Model;

public class Child {

    private String childName;

    public Child(String childName) {

        this.childName = childName;
    }

    public String getchildName() {
        return childName;
    }
}
