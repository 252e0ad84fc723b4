package com.jalrivo.aicrp.Model.PhotoGallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One album: its title, its cover image (source, under the imageGallery storage folder) and its
 * files.
 */
public class GalleryCategory {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("gallery_files")
    @Expose
    private List<GallerySubCategory> galleryFiles = null;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public List<GallerySubCategory> getGalleryFiles() {
        return galleryFiles;
    }

}
