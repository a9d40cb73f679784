package com.brasavan.sp.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decodes Base64 text (standard alphabet, '=' padding) to bytes. Whitespace inside the text is
 * skipped; any other character outside the alphabet is an error.
 */
public class Base64
{
    private static final String ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static byte[] decode(String data, int offset, int length) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream((length * 3) / 4);
        int bits = 0;
        int count = 0;
        int pad = 0;

        for (int i = offset; i < offset + length; i++)
        {
            char c = data.charAt(i);
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t')
                continue;
            if (c == '=')
            {
                pad++;
                continue;
            }
            int value = ALPHABET.indexOf(c);
            // Data after padding, or a character outside the alphabet, is malformed.
            if (value < 0 || pad > 0)
                throw new IOException("Bad Base64 data");
            bits = (bits << 6) | value;
            count++;
            if (count == 4)
            {
                out.write(bits >> 16);
                out.write(bits >> 8);
                out.write(bits);
                bits = 0;
                count = 0;
            }
        }

        // A last group of 2 or 3 characters gives 1 or 2 bytes; 1 character, or too much
        // padding, is malformed.
        if (count == 1 || pad > 2 || (pad > 0 && count + pad != 4))
            throw new IOException("Bad Base64 length");
        if (count == 2)
        {
            out.write(bits >> 4);
        }
        else if (count == 3)
        {
            out.write(bits >> 10);
            out.write(bits >> 2);
        }
        return out.toByteArray();
    }
}
