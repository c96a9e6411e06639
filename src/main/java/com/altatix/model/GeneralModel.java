/*
 * Immutable pair of a tab id and its title. MainActivity builds its three tabs from these.
 */
package com.altatix.model;

/**
 * One tab of the main screen.
 */
public class GeneralModel {
    private String id;
    private String name;

    public GeneralModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
