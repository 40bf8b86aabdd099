package com.app.alhijjawi_apps.animal_garden.home;

import java.io.Serializable;

/**
 * One animal of the grid: names and descriptions in Arabic and English, and the resource ids of
 * its sound, its two spoken names and its image. Serializable so it can travel in an Intent.
 */
public class Animal implements Serializable {

    /**
     * Every field is a String, an int or a boolean, so default serialization carries the whole
     * animal in an Intent with no extra code.
     */
    private String arabicName;
    private String englishName;
    private String arabicDescription;
    private String englishDescription;
    private boolean selected;
    /**
     * The four ints are raw or drawable resource ids. They are only valid inside this app's own
     * package.
     */
    private int animalSound;
    private int arabicNameSound;
    private int englishNameSound;
    private int image;

    /**
     * The arguments follow the field order. The last four are the animal sound, the Arabic name
     * clip, the English name clip and the image.
     */
    public Animal(String arabicName, String englishName, String arabicDescription,
                  String englishDescription, boolean selected, int animalSound,
                  int arabicNameSound, int englishNameSound, int image) {
        this.arabicName = arabicName;
        this.englishName = englishName;
        this.arabicDescription = arabicDescription;
        this.englishDescription = englishDescription;
        this.selected = selected;
        this.animalSound = animalSound;
        this.arabicNameSound = arabicNameSound;
        this.englishNameSound = englishNameSound;
        this.image = image;
    }

    public String getArabicName() {
        return arabicName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getArabicDescription() {
        return arabicDescription;
    }

    public String getEnglishDescription() {
        return englishDescription;
    }

    public int getAnimalSound() {
        return animalSound;
    }

    public int getArabicNameSound() {
        return arabicNameSound;
    }

    public int getEnglishNameSound() {
        return englishNameSound;
    }

    public int getImage() {
        return image;
    }
}
