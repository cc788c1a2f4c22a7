// Stand-in for the game's class net.minecraft.network.chat.contents.TranslatableContents.
package net.minecraft.network.chat.contents;

import java.util.IllegalFormatException;
import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String m_237508_() { return key; }

    public String text() {
        String format = Component.ENGLISH.get(key);
        if (format == null) return key;
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) plain[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            return String.format(Locale.ROOT, format, plain);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
