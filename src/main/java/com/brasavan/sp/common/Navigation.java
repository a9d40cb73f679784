package com.brasavan.sp.common;

import com.sun.lwuit.Image;

/**
 * State for opening one screen: page and screen ids, data-source and refresh flags, a range and
 * free-form data.
 */
public class Navigation
{

    public String m_PageId;
    public int m_ScreenId;
    public boolean m_SourceType;
    public boolean m_RefreshFlag;
    public String m_StrData;
    public int m_NextPageId;
    public Image m_ImgData;
    public int m_IntData;
    public int m_StartId;
    public int m_EndId;
    public String m_PageTitle;
    public String m_DateTime;
    public boolean m_BoolData;
    public Object m_Data; // To Exchange Any Data

    /** Module name string value to be called	 */
    private String m_ModuleName;

    /** Parameter string to be passed in HTTP call. */
    private String m_ModuleParam;

    public Navigation(String pageId, int screenId, boolean source, boolean refresh)
    {
        m_PageId = pageId;
        m_ScreenId = screenId;
        m_SourceType = source;
        m_RefreshFlag = refresh;
        m_StrData = "";
        m_NextPageId = 0;
        m_IntData = 0;
        m_StartId = 1;
        m_EndId = Constants.PAGE_SIZE;
        m_PageTitle = "";
        m_ImgData = null;
        m_DateTime = null;
        m_BoolData = false;
        m_ModuleName = "";
        m_ModuleParam = "";
    }

    /**
     * Assigning module parameter value.
     * @param param string value.
     */
    public void setModuleParams(String param)
    {
        // A null param throws. An empty one keeps the previous value. Otherwise "&" is prefixed
        // for appending, e.g. "id=7" becomes "&id=7".
        if(param.length() > 0)
        {
            m_ModuleParam = "&" + param;
        }
    }

    /**
     * Assigning module name, normalised to end in ".action".
     * @param name module name string value.
     */
    public void setModuleName(String name)
    {
        // Null or empty keeps the previous name. Examples: "news" and "news.acton" become
        // "news.action"; "news.action" stays as is.
        if(name == null || name.equals(""))
        {
            return;
        }
        m_ModuleName = name.trim();

        if(m_ModuleName.endsWith(".acton"))
            m_ModuleName = m_ModuleName.substring(0, m_ModuleName.indexOf(".acton"));

        if(!m_ModuleName.endsWith(".action"))
            m_ModuleName = m_ModuleName + ".action";
    }

    /**
     * Get module name required while connect to server.
     */
    public String getModuleName()
    {
        return this.m_ModuleName;
    }

    /**
     * Get module Param Option,
     */
    public String getModuleParam()
    {
        return this.m_ModuleParam;
    }

}
