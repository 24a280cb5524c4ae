/*
 * Describes one onboarding slide: a background image, an icon, a title and body text. It has no
 * Gson annotations, and its values are set in code through the constructor or the setters.
 */
package com.elredex.mobilemoney.consumer.model;

/**
 * Model for the content of an onboarding slide
 */

public class Onboarding {
    /**
     * background image resource
     */
    private int backgroundResourceId;

    /**
     * icon resource
     */
    private int iconResourceId;

    private String title;

    private String content;

    /**
     * The two int arguments are resource ids, stored as given without checking that they resolve
     * to anything.
     */
    public Onboarding(int backgroundResourceId, int iconResourceId, String title, String content) {
        this.backgroundResourceId = backgroundResourceId;
        this.iconResourceId = iconResourceId;
        this.title = title;
        this.content = content;
    }

    public int getBackgroundResourceId() {
        return backgroundResourceId;
    }

    public void setBackgroundResourceId(int backgroundResourceId) {
        this.backgroundResourceId = backgroundResourceId;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
