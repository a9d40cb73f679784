/*
 * One cell of a medal table: its text and whether it is a header cell.
 */
package com.brasavan.sp.parser.data;

public class MedalTable {
      public  boolean header;
    public  String data;
}
