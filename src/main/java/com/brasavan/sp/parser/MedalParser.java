/*
 * Builds a two-dimensional MedalTable grid. A table tag allocates rows by cols cells, each
 * starting with empty data and no header flag. Each cell tag selects a position from its row and
 * col attributes and sets the header flag there, and the cell's closing tag stores the collected
 * text in that same cell. Cells outside the grid, or any cell seen before a table tag, are skipped
 * through isCellInTable.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.MedalTable;

import java.io.IOException;
import java.util.Hashtable;

public class MedalParser extends BaseParser {

    private MedalTable[][] m_TableData;	//final output
    private short m_Row;
    private short m_Col;

    public MedalParser(Navigation navigation) {
        super(navigation);
        m_Row = 0;
        m_Col = 0;
    }

    public void Parse() throws ZOOMIException, IOException {
    	super.Parse(this);
    }

    public void tagStarted(String localName, Hashtable attributes) {
        if (localName.equalsIgnoreCase("table")) {
        	short rows = Short.parseShort((String)attributes.get("rows"));
        	short cols = Short.parseShort((String)attributes.get("cols"));
        	// Negative sizes are clamped to zero so the allocation does not throw
        	// NegativeArraySizeException. A missing rows or cols attribute still makes parseShort
        	// throw.
        	if (rows < 0)
        		rows = 0;
        	if (cols < 0)
        		cols = 0;
        	m_TableData = new MedalTable[rows][cols];	//initialisation
        	for(short i = 0; i < rows; i++)
        		for(short j = 0; j < cols; j++){
        			m_TableData[i][j] = new MedalTable();
        			m_TableData[i][j].data = "";
        			m_TableData[i][j].header = false;
        		}
        } else if (localName.equalsIgnoreCase("cell")){
        	// The position is kept in fields because the text only arrives at the closing tag, and
        	// tagEnded writes to this cell.
        	m_Row    = Short.parseShort((String)attributes.get("row"));
        	m_Col    = Short.parseShort((String)attributes.get("col"));
        	if (!isCellInTable())
        		return;
        	// Only the value 1 marks a header. The header attribute is required, since parseShort
        	// rejects null.
        	if(Short.parseShort((String)attributes.get("header")) == 1)
        		m_TableData[m_Row][m_Col].header = true;
        	else
        		m_TableData[m_Row][m_Col].header = false;
        }
        else{
            super.tagStarted(localName,attributes);
        }

    }

    public void tagEnded(String localName) {
        if(localName.equalsIgnoreCase("cell")){
        	if (isCellInTable())
        		m_TableData[m_Row][m_Col].data = m_StrTagData;
        }
        else
        	super.tagEnded(localName);
    }
	public MedalTable[][] getMedalData() {
		return m_TableData;
	}

	private boolean isCellInTable() {
		return m_TableData != null && m_Row >= 0 && m_Row < m_TableData.length
				&& m_Col >= 0 && m_Col < m_TableData[m_Row].length;
	}
}
