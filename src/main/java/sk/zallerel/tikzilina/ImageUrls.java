/*
 * Builds local image paths sharded into 16 directories by name hash, and remote photo URLs.
 */
package sk.zallerel.tikzilina;

public final class ImageUrls {
    public static int hashBucket(String name) {
        // Masking with 255 keeps the value non-negative, so the bucket is 0 to 15; e.g. hashCode
        // 300 gives 44 % 16 = 12.
        return (name.hashCode() & 255) % 16;
    }

    public static String imagePath(String name) {
        return App.imgDirPath + ImageUrls.hashBucket(name) + "/" + name;
    }

    public static String photoUrl(String name) {
        return "http://2015.city-guide.example/i/foto/" + name + ".jpg";
    }
}
