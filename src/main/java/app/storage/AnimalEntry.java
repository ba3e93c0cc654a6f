/*
 * Bundles one animal's bitmap image, name and description into a single object with public, freely
 * reassignable fields.
 */
package app.storage;

import android.graphics.Bitmap;

public class AnimalEntry {

    public Bitmap image;
    public String name;
    public String description;

    public AnimalEntry(Bitmap image, String name, String description) {
        this.image = image;
        this.name = name;
        this.description = description;
    }
}
