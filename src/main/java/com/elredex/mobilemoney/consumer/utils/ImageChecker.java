package com.elredex.mobilemoney.consumer.utils;

/**
 * Helper class for checking whether an image is valid
 */

public class ImageChecker {

    private static String []imageExtension = new String[]{"jpg", "png", "gif", "jpeg"};

    /**
     * Checks whether a string is a valid image
     * @param fileString the path of a file
     * @return true - is a valid image; false - not a valid image
     */
    public static boolean isValidImage(String fileString){
        boolean isValidImage = false;
        for(String extension: imageExtension){
            // Matches only the trailing characters, case-insensitively, so "photo.PNG" passes. A
            // null fileString throws NullPointerException.
            if(fileString.toLowerCase().endsWith(extension)){
                isValidImage = true;
                break;
            }
        }
        return isValidImage;
    }
}
