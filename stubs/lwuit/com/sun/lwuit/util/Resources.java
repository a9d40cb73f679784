// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.util;

/*
 * Bundle format of this stand-in (plain properties text, UTF-8, one entry a line;
 * blank lines and lines starting with # are skipped):
 *
 *   image.<name>=<classpath path of a PNG or GIF image>
 *   theme.<themeName>.<key>=<value>
 *
 * e.g. "image.Header.png=/img/header.png" and "theme.Zoomi.Form.bgColor=ffffff".
 * Theme keys are those UIManager reads ("<UIID>.fgColor", "<UIID>.bgColor", "<UIID>.transparency").
 */

import com.sun.lwuit.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Resources {
    private final Hashtable images = new Hashtable();
    private final Hashtable loaded = new Hashtable();
    private final Hashtable themes = new Hashtable();
    private final Vector themeNames = new Vector();

    private Resources() {
    }

    /**
     * The bundle is read as plain properties text in the format described above, while LWUIT's
     * Resources.open reads LWUIT's binary resource file format, so a real resource file built for
     * LWUIT is not understood by this stub.
     */
    public static Resources open(String path) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("Resource not found: " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        Resources r = new Resources();
        r.parse(new String(out.toByteArray(), "UTF-8"));
        return r;
    }

    private void parse(String text) {
        int pos = 0;
        while (pos < text.length()) {
            int end = text.indexOf('\n', pos);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(pos, end).trim();
            pos = end + 1;
            int eq = line.indexOf('=');
            if (line.length() == 0 || line.startsWith("#") || eq < 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (key.startsWith("image.")) {
                images.put(key.substring(6), value);
            } else if (key.startsWith("theme.")) {
                int dot = key.indexOf('.', 6);
                if (dot < 0) {
                    continue;
                }
                String name = key.substring(6, dot);
                Hashtable t = (Hashtable) themes.get(name);
                if (t == null) {
                    t = new Hashtable();
                    themes.put(name, t);
                    themeNames.addElement(name);
                }
                t.put(key.substring(dot + 1), value);
            }
        }
    }

    /** The named image, or null when the bundle lists no such name or it cannot be read. */
    public Image getImage(String name) {
        if (name == null) {
            return null;
        }
        Image img = (Image) loaded.get(name);
        if (img == null) {
            String path = (String) images.get(name);
            if (path == null) {
                return null;
            }
            try {
                img = Image.createImage(path);
            } catch (IOException e) {
                return null;
            }
            loaded.put(name, img);
        }
        return img;
    }

    public String[] getThemeResourceNames() {
        String[] names = new String[themeNames.size()];
        themeNames.copyInto(names);
        return names;
    }

    public Hashtable getTheme(String name) {
        Hashtable t = (Hashtable) themes.get(name);
        Hashtable copy = new Hashtable();
        if (t != null) {
            for (Enumeration e = t.keys(); e.hasMoreElements();) {
                Object k = e.nextElement();
                copy.put(k, t.get(k));
            }
        }
        return copy;
    }
}
