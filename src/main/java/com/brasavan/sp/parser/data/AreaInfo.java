/*
 * Holds one batch of area entries and the paging counters that describe it, where each inner Item
 * carries a name, description, address and phone string. Either setAreaInfo overload replaces the
 * item array with fresh empty Items sized to the batch size, so entries are filled only after that
 * call.
 */
package com.brasavan.sp.parser.data;

public class AreaInfo {

    private final short NODATA = 0;
    public short m_Id = NODATA;
    public short m_SrcType = NODATA;
    public short m_BatchSize = NODATA;
    public short m_Total = NODATA;
    public short m_Currstart = NODATA;
    public short m_CurrEnd = NODATA;
    public Item[] item = null;

    public void setAreaInfo(short id, short srcType, short batchSize) {
            m_Id = id;
            m_SrcType = srcType;
            m_BatchSize = batchSize;
            // The short overload has no separate total, so the total is set equal to the batch
            // size, e.g. a batch of 10 gives a total of 10.
            m_Total = m_BatchSize;
            // A zero or negative batch size leaves the item array unchanged, which may still be
            // null.
            if (m_BatchSize > 0) {
                item = new Item[m_BatchSize];
                for (short i = 0; i < m_BatchSize; ++i) {
                    item[i] = new Item();
                }
            }
    }

    public void setAreaInfo(short id, short srcType, short batchSize, short total, short currStart, short currEnd) {
             m_Id = id;
            m_SrcType = srcType;
            m_BatchSize = batchSize;
            m_Total = total;
            m_Currstart = currStart;
            m_CurrEnd = currEnd;
            if (m_BatchSize > 0) {
                item = new Item[m_BatchSize];
                for (short i = 0; i < m_BatchSize; ++i) {
                    item[i] = new Item();
                }
            }
    }

    public class Item {

        public String m_Name = null;
        public String m_Desc = null;
        public String m_Addr1 = null;
        public String m_Phone1 = null;
    }
}
