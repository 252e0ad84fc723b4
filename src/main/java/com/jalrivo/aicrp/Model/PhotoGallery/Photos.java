/*
 * Response wrapper Gson fills from msg and a gallery array of GalleryCategory; gallery starts
 * null, stays null if the key is absent, and is returned uncopied.
 */
package com.jalrivo.aicrp.Model.PhotoGallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Photos {


@SerializedName("msg")
@Expose
private String msg;

@SerializedName("gallery")
@Expose
private List<GalleryCategory> gallery = null;


public String getMsg() {
return msg;
}

public void setMsg(String msg) {
this.msg = msg;
}

public List<GalleryCategory> getGallery() {
return gallery;
}

public void setGallery(List<GalleryCategory> gallery) {
this.gallery = gallery;
}


}
