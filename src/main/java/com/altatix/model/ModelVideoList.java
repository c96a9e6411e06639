/*
 * Plain holder for one status's fields, each a String with a getter and setter and no checks.
 * Being Serializable lets HomeAdapter put a whole ArrayList of them into an Intent extra.
 */
package com.altatix.model;

import java.io.Serializable;

/**
 * One status as the backend lists it. Serializable, because whole lists of it travel in Intent
 * extras.
 */
public class ModelVideoList implements Serializable {
    /**
     * Compared as text. The tests check a tapped row's id such as "26".
     */
    private String id;
    private String name;
    /**
     * HomeAdapter escapes spaces in this address before loading the thumbnail.
     */
    private String imgurl;
    private String videourl;
    private String tag;
    /**
     * Counts stay text, exactly as given. Nothing here parses or adds to them.
     */
    private String downloads;
    private String view;
    private String share;
    private String status;
    /**
     * Stored unparsed; no date type is involved.
     */
    private String datetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
