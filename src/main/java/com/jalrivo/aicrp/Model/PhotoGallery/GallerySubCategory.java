package com.jalrivo.aicrp.Model.PhotoGallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One file of an album, stored in the album's folder (gallery_id): file is the photo or video
 * itself, thumbnail a video's preview image. Serializable, because album lists are passed as
 * intent extras.
 */
public class GallerySubCategory implements Serializable {

    @SerializedName("gallery_id")
    @Expose
    private Integer galleryId;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("file")
    @Expose
    private String file;

    public Integer getGalleryId() {
        return galleryId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFile() {
        return file;
    }

}
