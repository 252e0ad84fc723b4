/*
 * Holds the server root and every URL built from it: the API base that Retrofit uses, and the
 * storage folders for audio, images, videos, articles, splash and module images.
 */
package com.jalrivo.aicrp;

public class BaseUrl {
    /**
     * The live_ip system property can override this root. It needs a trailing slash, because each
     * path is appended to it directly.
     */
    public static final String live_ip = System.getProperty("live_ip", "https://admin.parenting-portal.example/");
    public static final String baseurl = live_ip + "api/";
    public static final String audiofileurl = live_ip + "public/storage/audio/";
    public static final String photofileurl = live_ip + "public/storage/imageGalleryFiles/";
    public static final String videofileurl = live_ip + "public/storage/videoGalleryFiles/";
    public static final String imageurl = live_ip + "public/storage/subCategories/";
    public static final String articleurl = live_ip + "public/storage/articles/";
    public static final String splashurl = live_ip + "public/storage/splash/";
    public static final String module_imageurl = live_ip + "public/storage/modules/";
    public static final String photourl = live_ip + "public/storage/imageGallery/";
}
