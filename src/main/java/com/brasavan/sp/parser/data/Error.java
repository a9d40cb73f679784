/*
 * Holds an error identifier and message, both starting as empty strings.
 */
package com.brasavan.sp.parser.data;

public class Error {

    public String m_ErrorID = "";
    public String m_ErrorMessage = "";
}
