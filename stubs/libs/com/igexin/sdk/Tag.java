// Stand-in for the unserved Getui push SDK (com.igexin.sdk): written from the app's calls only.
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
