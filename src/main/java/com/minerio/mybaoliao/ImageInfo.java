/*
 * Holds one picture to display: its URL plus the width and height to show it at, serializable with
 * its bubble.
 */
package com.minerio.mybaoliao;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public String url;
    public float width;
    public float height;

    @Override
    public String toString() {
        return "ImageInfo{" +
                "url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
