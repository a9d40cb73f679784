/*
 * Defines a checked exception that carries a numeric error id, the short label for that id taken
 * from the errors table, the class name of the reporting object, and text from an underlying
 * exception when one is given.
 */
package com.brasavan.sp.common;

public class ZOOMIException extends Exception{

	
	public static final int CANNOT_LOAD_IMAGE = 0 ;
	public static final int CANNOT_LOAD_DATA = 1;
	public static final int CANNOT_LOAD_SPLASH = 2;
	public static final int CANNOT_LOAD_DESCLAIMER = 3;
	public static final int CANNOT_SHOW_QUESTIONS = 4;
	public static final int CANNOT_SHOW_RESULT = 5;
	public static final int CANNOT_LOAD_PAGE = 6;
	public static final int CANNOT_LOAD_CALENDAR = 7;
	public static final int CANNOT_LOAD_COUTRYLIST = 8;
	public static final int NO_MORE_DATA = 9;
	public static final int CANNOT_PLAY_VIDEO = 10;
	public static final int CANNOT_SEND_SMS =11;
	
	/**
	 * The errors array is indexed by the id constants 0 to 11, so each constant's label sits at
	 * its own value. For example, NO_MORE_DATA is 9 and gives "No Data". A new id needs an entry
	 * at the matching index, or the constructors throw ArrayIndexOutOfBoundsException.
	 */
	public static String [] errors = {
	"Image" , "Data" , "Advertisment" , "Desclaimer Text" , "Questions", "Quiz Results", "Load Page", "Calendar", "Country List",
	"No Data" , "Video Player" , "SMS"	
	};
	
	private Exception ex;
	public int m_Id;
	public String msg = "";
	public String className = "";
	public String exMsg = "";
	public String exString = "";
	
	public ZOOMIException(int id , Exception ex, Object obj){
		super();
		this.m_Id = id;
		this.msg = errors[id];
		// The obj argument must be non-null, and so must ex in the first two constructors, because
		// getClass() and toString() on null throw NullPointerException.
		this.className = obj.getClass().getName();
		this.exString = ex.toString(); 
		this.exMsg = ex.getMessage();
	    this.ex = ex;
	}
	
	public ZOOMIException(int id , String msg, Exception ex,  Object obj){
		super();
		this.m_Id = id;
		this.msg = errors[id];
		this.className = obj.getClass().getName();
		this.exString = ex.toString(); 
		this.exMsg = ex.getMessage();
	}
	
	/**
	 * With no underlying exception, exString stays "" and the caller's text is stored in exMsg.
	 */
	public ZOOMIException(int id , String msg, Object obj){
		super();
		this.m_Id = id;
		this.msg = errors[id];
		this.className = obj.getClass().getName();
		this.exMsg = msg;
		ex = null;
	}
}
