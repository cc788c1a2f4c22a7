// Stand-in for the game's class com.mojang.blaze3d.platform.Window.
package com.mojang.blaze3d.platform;

/** An 854x480 window at GUI scale 2; no real window opens. */
public class Window {
    private String title = "";

    public void m_85422_(String title) {
        if (!title.equals(this.title)) System.out.println("[window] " + title);
        this.title = title;
    }

    /** Stand-in: the current title. */
    public String title() { return title; }

    public int m_85441_() { return 854; }

    public int m_85442_() { return 480; }

    public int m_85445_() { return 427; }

    public int m_85446_() { return 240; }
}
