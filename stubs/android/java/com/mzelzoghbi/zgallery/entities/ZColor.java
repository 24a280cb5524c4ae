/*
 * Stand-in for com.mzelzoghbi.zgallery.entities.ZColor of the ZGallery library, which no package
 * registry here serves. Only what the project calls.
 */
package com.mzelzoghbi.zgallery.entities;

/**
 * The two colours the gallery builders accept for the title and the background.
 */
public enum ZColor {
    WHITE,
    BLACK
}
