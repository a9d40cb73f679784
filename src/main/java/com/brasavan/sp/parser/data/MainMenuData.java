/*
 * Stores two strings for the main menu's images, one for the selected state and one for the
 * unselected state, through plain getters and setters.
 */
package com.brasavan.sp.parser.data;

public class MainMenuData {

    private String unselectedImages;
    private String selectedImages;

    public String getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(String selectedImages) {
        this.selectedImages = selectedImages;
    }

    public String getUnselectedImages() {
        return unselectedImages;
    }

    public void setUnselectedImages(String unselectedImages) {
        this.unselectedImages = unselectedImages;
    }
}
