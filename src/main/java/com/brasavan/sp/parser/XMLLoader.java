/*
 * Loads XML page data from a server over HTTP or from an application resource, and keeps
 * downloaded pages in the "CWG" record store for reuse. LoadXML first looks the file name up in
 * the static page list and reads the cached record, and falls back to LoadXMLImpl when that fails.
 * For a network load, the calling thread waits on a shared semaphore while a GetBytes timer task
 * downloads and checks the bytes and a ThreadUnlockTask gives up after 20 seconds; both tasks end
 * by calling take() on that semaphore. All loaders share the cache bookkeeping: file names in
 * vCWGPaging and their record ids at the same index in m_CachedPages.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.ZoomiSemaphore;
import com.brasavan.sp.screen.BaseDisplay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

public class XMLLoader 
{
	/**
	 * Result of the most recent load; CacheThePage stores exactly this array.
	 */
	private byte[] 			m_byteData = null;
	boolean 				m_CacheThePage = false;	
	/**
	 * Id of the record CacheThePage added for this loader; it stays -1 when the page came from the
	 * cache or was never stored, so DiscardRecordStoreCopy then does nothing.
	 */
	private int 			m_RecordId = -1;
	/**
	 * The connection and stream are assigned by GetBytes.run on the timer thread, and closed by
	 * closeStream or by the error paths.
	 */
	private HttpConnection 	m_hc;
	private InputStream 	m_InputStream;
	private String 			m_FileName;
	private String 			m_URL;
	private boolean			m_XMLIsLocal;
	/**
	 * Set only after a 200 response and a successful openInputStream, so closeStream only closes
	 * what was actually opened.
	 */
	private boolean			m_ConnOpened;
	private boolean			m_StreamOpened;
	
	// semaphore object
	private ZoomiSemaphore	m_Lock;
	/**
	 * Record ids of cached pages; entry i belongs to the file name at index i of vCWGPaging, and
	 * entries from m_CurrNoOfRecords onward are unused.
	 */
	private static int[]	 m_CachedPages				= new int[Constants.MAX_PAGE_CACHE_SIZE];
	private static int		 m_CurrNoOfRecords			= 0;			// record count for CWG_RS
	/**
	 * Record id used by DumpXMLForDebug; it starts at 1 and is replaced by the id of the first
	 * record that method adds.
	 */
	private static int 		 m_XMLRecordStoreId 		= 1;
	/**
	 * File names of the pages cached in "CWG", in the order they were added.
	 */
	private static Vector    vCWGPaging    				= new Vector();

	public XMLLoader(String param_XMLFileName, boolean param_XMLIsLocal) 
	{
		// The server URL is built even for local loads, where only m_FileName is used.
		m_URL = "http://app.example-host.example/AppServer/" + param_XMLFileName;
		m_XMLIsLocal = param_XMLIsLocal;
		m_StreamOpened  = false;
		m_ConnOpened    = false;
		m_FileName = param_XMLFileName;
		m_Lock = new ZoomiSemaphore();	
	}
	
	/**
	 * Wrapper for LoadXMLImpl 
	 * Tries to load data from an already cached copy...
	 * 
	 * @param param_CacheThePage whether a page loaded from the server gets cached
	 * @return the XML data, or null
	 */
	public byte[] LoadXML(boolean param_CacheThePage)
	{
		// Stored before either path runs, so LoadXMLImpl and DiscardRecordStoreCopy see this
		// call's choice.
		m_CacheThePage 				= param_CacheThePage;				
		
		if(vCWGPaging.size() > 0)
		{
			// access the records to fetch the byte data
			
			if(vCWGPaging.contains(m_FileName))
			{
				m_byteData = LoadXMLFromRecordStore();
				if(m_byteData == null)		// the record store is no longer valid
				{
					// Dropping the name stops later calls from trying the failed record again.
					vCWGPaging.removeElement(m_FileName);
					return LoadXMLImpl();		// get the data from network
				}
				else
				{
					return m_byteData;
				}
			}
			else
				return LoadXMLImpl();
		}
		else
		{
			return LoadXMLImpl();
		}
	}

	/**
	 * Loads XML data from server or local/resource jar/folder
	 * 
	 */
	private byte[] LoadXMLImpl()
	{
		GetBytes tskGetXML = null;
		
		// STEP 1: Checking if we need to load the XML from the server or just from the res folder
		if(m_XMLIsLocal == false)
		{
			Timer				myTimer = null;
			Timer		 		TimeoutTimer = null;
			ThreadUnlockTask	objTUT = null;
			
			try
			{
				String 			strURLWithResParam = null;
				String			URL = null;
				
				// A resolution hint is appended based on screen width: up to 176 gives res=1, 177
				// to 240 gives res=2, and anything wider gives res=3, so a 240-pixel screen sends
				// "&res=2".
				URL = m_URL;
				
				// add RES param to URL
				if(BaseDisplay.SCREEN_WIDTH <= 176)
			    {
			    	strURLWithResParam = URL + "&res=1";
			    } 
			    else if((BaseDisplay.SCREEN_WIDTH > 176) &&  (BaseDisplay.SCREEN_WIDTH <= 240))
			    {
			    	strURLWithResParam = URL + "&res=2";
			    } 
			    else 
			    {
			    	strURLWithResParam = URL + "&res=3";
			    }
			    
			    URL = strURLWithResParam;
			    
			    System.out.println("		 >>> URL: "+strURLWithResParam);
			    
				tskGetXML = new GetBytes(this, m_Lock, URL);
				myTimer = new Timer();
				TimeoutTimer = new Timer();
				objTUT = new ThreadUnlockTask(this,m_Lock);
				// The timeout task starts at once and sleeps inside run, while the download starts
				// 1 ms later on its own timer thread, so the two run side by side.
				TimeoutTimer.schedule(objTUT, 0);   // start after (in milliseconds)
				myTimer.schedule(tskGetXML, 1);
				System.out.println("Main thread is waiting now for data... Hanging on semaphore...");
				// The messages around this call treat it as the point where the caller waits; both
				// tasks call take() on the same lock when they finish, so the caller resumes after
				// the download ends or after about 20 seconds.
				m_Lock.release();
				System.out.println("Main thread is resumed now...");
				
				// Non-null data means GetBytes finished and its bytes passed the closing-tag check
				// in fetchBytes; null covers both a failed download and a timeout.
				if(tskGetXML.m_data != null)
				{
					System.out.println("Main thread resumed from GetBytes Timertask... Got valid data...");
					m_byteData = tskGetXML.m_data;
					
					if(objTUT != null)
					{
						objTUT.cancel();
						objTUT = null;
						System.out.println("Cancelling ThreadUnlock Task... It's not needed now...");
					}
					
					TimeoutTimer.cancel();		
				}											
				else
				{		
					m_byteData = null;
					System.out.println("Main thread resumed from ThreadUnlockTask Timertask... NO VALID DATA :(");
					
					if(tskGetXML != null)
					{
						tskGetXML.cancel();
						tskGetXML = null;
						System.out.println("Cancelling GetXML Task...");
					}
					
					myTimer.cancel();
				}								
			}
			catch (Exception e) 
			{
				// An exception during the URL or timer set-up also closes whatever connection
				// GetBytes has opened.
				m_ConnOpened = false;
				m_StreamOpened = false;
				
				try {
					if(m_hc != null)
						m_hc.close();
					
					if(m_InputStream != null)
						m_InputStream.close();
					
				} catch (Exception e2) {
				}
				
				e.printStackTrace();
			}		
			finally
			{
				// Repeating the cancels ends both timer threads even when an exception skipped the
				// branches above.
				if(objTUT != null)
				{
					objTUT.cancel();
					objTUT = null;
				}
				
				if(TimeoutTimer != null)
				{
					TimeoutTimer.cancel();
				}
				
				if(tskGetXML != null)
				{	
					tskGetXML.cancel();
					tskGetXML = null;
				}
				
				if(myTimer != null)
				{
					myTimer.cancel();
				}
			}		
		}
		else
		{
			/*
			 * XML data is in folder/resource jar...
			 */		
			try
			{
				// A local load calls fetchBytes directly on this thread, with no timer or
				// semaphore, and uses the task only for its reading and checking.
				tskGetXML = new GetBytes(this, m_Lock);
				// A missing resource gives null; reading it then fails inside fetchBytes, which
				// leaves m_data null and this stream null, so null is returned below.
				m_InputStream =  XMLLoader.class.getResourceAsStream(m_FileName);
				tskGetXML.fetchBytes(m_InputStream);
				if(m_InputStream != null)
					m_InputStream.close();
				if(tskGetXML.m_data != null)
				{
					m_byteData = tskGetXML.m_data;
				}						
				else
				{		
					m_byteData = null;
				}								
			}
			catch (Exception e) 
			{
				m_InputStream = null;
			}
			
		}	
		
		// The stream field stays set once a resource or HTTP stream was opened, even after it is
		// closed; m_byteData may still be null, and that null is what gets returned.
		if(m_InputStream != null)
		{
			// STEP 2: Cache the page downloaded from server in a byte[]
			if(m_CacheThePage == true && m_XMLIsLocal == false)
			{
				if(m_byteData != null)
				{
					System.out.println("Cached page: " + m_FileName);
					CacheThePage();
				}
			}
			
			return m_byteData;
		}	
		else
			return null;
	}
	
	/**
	 * Loads the cached copy of XML from the
	 * record store.
	 * 
	 * @return the cached XML data, or null
	 */
	private byte[] LoadXMLFromRecordStore()
	{
		byte [] recBytes        = null;
		RecordStore recordStore = null;
		
		try 
		{
			// Opening without create throws if the store is absent, for example after it was
			// deleted, which ends in a null result.
			recordStore = RecordStore.openRecordStore("CWG", false);
			if(recordStore != null)
			{
				if(recordStore.getNumRecords() > 0)
				{
					recBytes = null;
					// m_CachedPages holds the record ids in the order of vCWGPaging. A missing id
					// throws, which is caught below and returns null.
					recBytes = recordStore.getRecord(m_CachedPages[vCWGPaging.indexOf(m_FileName)]);
				}
				recordStore.closeRecordStore();
			}
		} 
		catch (Exception e) 
		{
			recBytes = null;
			try
			{
				if(recordStore != null)
					recordStore.closeRecordStore();
			}
			catch (Exception e2)
			{
			}
			System.out.println(">>> Ex at XMLData.getXmlByte(): " + e);
		}	
		finally
		{
			recordStore = null;
			System.gc();	
		}
		
		return recBytes;
	}
	
	/**
	 * Writes xmlData to a separate debug store and keeps a single record there: the first call
	 * adds it and later calls overwrite the record whose id is in m_XMLRecordStoreId.
	 */
	private void DumpXMLForDebug(byte[] xmlData)
	{	
		RecordStore recordStore = null;		
		try 
		{			
			recordStore = RecordStore.openRecordStore("rs_xml_debug", true);			
			if(recordStore != null)
			{
				if(recordStore.getNumRecords() > 0)
				{
					recordStore.setRecord(m_XMLRecordStoreId,xmlData, 0, xmlData.length);
				}
				else
				{
					m_XMLRecordStoreId = recordStore.addRecord(xmlData, 0,xmlData.length);
				}
				recordStore.closeRecordStore();
			}
		} 
		catch (Exception e) 
		{
			System.out.println(">>> Ex at XMLData.DumpXMLInRecordStore(): " + e);
			e.printStackTrace();
		}	
	}
	
	/**
	 * Caches the XML via RecordStore
	 * 
	 */
	private void CacheThePage(){

		if(m_byteData == null)
			return;

		RecordStore recordStore 	= null;
		try 
		{
			// Opened with create, so a deleted store is recreated empty.
			recordStore = RecordStore.openRecordStore("CWG", true);
			if(recordStore != null)
			{
				// A new store (the main menu deletes it) holds none of the pages counted so far.
				if(recordStore.getNumRecords() == 0)
				{
					m_CurrNoOfRecords = 0;
					vCWGPaging.removeAllElements();
				}
				// Once MAX_PAGE_CACHE_SIZE pages are cached, the next page first deletes all of
				// them and resets the list, so it lands in slot 0.
				if(m_CurrNoOfRecords >= Constants.MAX_PAGE_CACHE_SIZE)
				{
					System.out.println("Cache Record Store is full. Purging it...");
					for(int i=0;i<Constants.MAX_PAGE_CACHE_SIZE;i++)
					{
						recordStore.deleteRecord(m_CachedPages[i]);
						m_CachedPages[i] = -1;
					}
					
					vCWGPaging.removeAllElements();
					m_CurrNoOfRecords = 0;			// initializing rec count...
				}
				
				// The new id goes into the next free slot and the name into the same index of
				// vCWGPaging, keeping the two in step; m_RecordId keeps the id for
				// DiscardRecordStoreCopy.
				m_RecordId = recordStore.addRecord(m_byteData, 0,
						m_byteData.length);
				m_CachedPages[m_CurrNoOfRecords] = m_RecordId;
				m_CurrNoOfRecords++;
				vCWGPaging.addElement(m_FileName);
				recordStore.closeRecordStore();
			}
		} 
		catch (Exception e) 
		{
			try
			{
				if(recordStore != null)
				{
					recordStore.closeRecordStore();
				}
	
				// On any failure the whole store is deleted and the name list cleared; the next
				// CacheThePage then finds an empty store and also resets the record count.
				RecordStore.deleteRecordStore("CWG");
				vCWGPaging.removeAllElements();
			}
			catch (Exception e2)
			{
				System.out.println("		 Ex at XMLData.CacheThePage(): " + e2);
			}
		}	
		finally
		{
			recordStore = null;
			System.gc();
		}
	}
	
	public void DiscardRecordStoreCopy()
	{
		RecordStore recordStore = null;
		try 
		{
			// Only a page this loader stored itself has a record id; a page read back from the
			// cache leaves m_RecordId at -1.
			if(m_CacheThePage == true && m_RecordId!= -1)
			{
				recordStore = RecordStore.openRecordStore("CWG", false);
				if(recordStore != null)
				{
					recordStore.deleteRecord(m_RecordId);
					recordStore.closeRecordStore();
					int index = vCWGPaging.indexOf(m_FileName);
					// Ids after the removed slot move down one place so they stay aligned with
					// vCWGPaging once the name is removed; for index 0, entries 1 and 2 move to 0
					// and 1.
					System.arraycopy(m_CachedPages, index + 1, m_CachedPages, index, 2 - index);
					m_CurrNoOfRecords--;
					vCWGPaging.removeElement(m_FileName);
				}
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			recordStore = null;
			System.gc();
		}
	}
	
	/**
	 * closes the Http Connection and the Http Stream
	 *
	 */
	public void closeStream()
	{
		// Only GetBytes.run sets these flags, after a successful open, so resource loads and
		// failed requests skip the closes.
		try 
		{
			if(m_StreamOpened == true)
				m_InputStream.close();
			
			if(m_ConnOpened == true)
				m_hc.close();
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * TimerTask for fetching a data file from the server.
	 */
	private static class GetBytes extends TimerTask
	{
		/**
		 * Shared with the loader and the timeout task; run calls take() on it when it finishes.
		 */
		private ZoomiSemaphore			m_Sem;
		/**
		 * Read by LoadXMLImpl after the wait; null means no data, or data that failed the check.
		 */
		public 	byte[]					m_data;
		/**
		 * Null for resource loads, where fetchBytes is called directly instead of run.
		 */
		private String					m_Url;
		private XMLLoader				loader;

		/**
		 * Creates a task for fetching bytes from a stream.
		 * @param owner owning loader
		 * @param lock semaphore released when done
		 */
		public GetBytes(XMLLoader owner, ZoomiSemaphore lock)
		{
			this(owner, lock, null);
		}
		
		public GetBytes(XMLLoader owner, ZoomiSemaphore lock, String url)
		{
			super();
			loader = owner;
			m_Sem = lock;
			m_Url = url;
			m_data = null;
		}
		

		/**
		 * Reads the stream to its end in 256-byte chunks; any read error, including a null stream,
		 * gives null rather than partial data.
		 */
		private  byte[] GetBytesFromServer(InputStream inputDataStream) 
		{        
		        byte[] 						byContent 		= null;
		        ByteArrayOutputStream   	byteRSData 		= null;
		        
		        try 
		        {
		            byte[] data 		= new byte[256];
		            int    count 		= 0;
		            byteRSData 	= new ByteArrayOutputStream();
		                        
		            while (-1 != (count = inputDataStream.read(data))) 
		            {
		                byteRSData.write(data, 0, count);
		            }
		            byteRSData.flush();
		            byContent = byteRSData.toByteArray();
		        } 
		        catch (Exception ex) 
		        {
		            byContent = null;
		            System.out.println("XMLData:GetBytesFromServer: " + ex.toString());
		        }
	            finally
	            {
	            	try 
					{
	            		 if(byteRSData != null)
	                     {
	                          // Closing the ByteArrayOutputStream
	                          byteRSData.close();
	                          byteRSData = null;
	                     }
	                          
	                }
	                catch (IOException e) 
	                {
	                	byteRSData = null;
	                    e.printStackTrace();
	                }
	            }
		        System.gc();
		        if(byContent != null)	
		                return byContent;
		        else
		                return null;
		}
		/**
		 * Fetches bytes from a stream and drops them unless
		 * they end with the closing root tag.
		 * @param in InputStream
		 */
		public void fetchBytes(InputStream in)
		{
			try 
			{	
				// A null result makes the length access below throw, and the catch turns that into
				// null.
				m_data = GetBytesFromServer(in);		
				
				// skip trailing whitespace
				int iLen = m_data.length-1;
				do {
					if(m_data[iLen] != '\n' && m_data[iLen] != '\r' && m_data[iLen] != ' ')
					{
						break;
					}
				}while(--iLen != 0);
				
				
				// Reaching index 0 counts as no usable content; otherwise the last seven
				// non-whitespace bytes must spell the closing root tag, and a last content index
				// under 6 may index below 0 and throw, giving null.
				if(iLen == 0)
				{
					m_data = null;
				}
				else if(	m_data[iLen] 	== '>'
						&&	m_data[iLen-1] 	== 't'
						&&	m_data[iLen-2] 	== 'o'
						&&	m_data[iLen-3] 	== 'o'
						&&	m_data[iLen-4] 	== 'r'
						&&	m_data[iLen-5] 	== '/'
						&&	m_data[iLen-6] 	== '<'
					)
				{
					System.out.println("Got Good Data from Server...");
				}
				else
				{
					System.out.println("Got Corrupted XML from Server...");
					m_data = null;
				}				
			} 
			catch (Exception ex) 
			{
				System.out.println(">>> Ex at XMLData.getInputStreamToBytes(): " + ex);
				m_data = null;
			}

		}

		/**
		 * Task Action.
		 */
		public void run() 
		{
			try {
				if (m_Url != null) 
				{
					// The third argument asks for timeout exceptions; any code other than 200 is
					// thrown, so the catch closes the connection and leaves m_data null.
					loader.m_hc = (HttpConnection) Connector.open(m_Url, Connector.READ_WRITE, true);
					loader.m_hc.setRequestMethod(HttpConnection.GET);
					int rc = loader.m_hc.getResponseCode();

					if (rc != HttpConnection.HTTP_OK) 
					{
						throw new IOException("HTTP response code: " + rc);
					}

					// These flags are set only after the response check passes, and the catch
					// resets them on failure.
					loader.m_ConnOpened = true;
					loader.m_InputStream = loader.m_hc.openInputStream();
					loader.m_StreamOpened = true;
				}

				// With a null URL this reads whatever stream the loader already holds.
				fetchBytes(loader.m_InputStream);
			} 
			catch (Exception e) 
			{
				loader.m_ConnOpened = false;
				loader.m_StreamOpened = false;
				
				try {
					
					if(loader.m_hc != null)
						loader.m_hc.close();
					
					if(loader.m_InputStream != null)
						loader.m_InputStream.close();
					
				} catch (Exception e2) {
				}
				
				e.printStackTrace();
				m_data = null;
			}
			finally {	
						System.out.println("GetBytes:getInputStreamToBytes done reading data... Going to release semaphore...");
						// Called in finally, so the waiting loader is let go on success and on any
						// failure.
						m_Sem.take();
					}			
		}
	}
	
	/**
	 * Timeout side of a network load: it lets the waiting loader go after 20 seconds, whether or
	 * not GetBytes has finished.
	 */
	private static class ThreadUnlockTask extends TimerTask {
		private ZoomiSemaphore	m_Sem;
		private XMLLoader		loader;
		
		public ThreadUnlockTask(XMLLoader owner, ZoomiSemaphore mSem) {
			loader 	= owner;
			m_Sem = mSem;
		}
		
		public void run() {
			try {
						System.out.println("ThreadUnlockTask going to sleep... for request [" + loader.m_FileName + "]");
						// The delay happens inside run because the task is scheduled with no
						// delay; this sleep sets the longest a caller waits for a download.
						Thread.sleep(20 * 1000);		// 20 seconds
						System.out.println("ThreadUnlockTask woke up... Going to release semaphore... for request [" + loader.m_FileName + "]");
						m_Sem.take();
				} 
			catch (InterruptedException e) 
			{
			}		
		}
		
	}
}
