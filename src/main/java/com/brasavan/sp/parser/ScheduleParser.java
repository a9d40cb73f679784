/*
 * Builds a table of Sport objects keyed by their order as strings "0", "1" and so on. A sport tag
 * creates the current Sport, and sub tags add index, name and venue entries keyed with the sub's
 * index. Each sch tag stores its val under the schedule count, and stores a three-slot index array
 * under "val_" plus that count for following index tags to fill. Closing sch advances the count.
 * Closing sport clears the current Sport, so sub or sch tags outside a sport throw
 * NullPointerException.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.parser.data.Sport;

import java.util.Hashtable;

public class ScheduleParser extends BaseParser {

	Hashtable m_Hash;

	private String m_Temp;
	private Sport m_SP;
	private short[] m_SchIndexes;

	private short m_IndexCount;
	private short m_SchCount;
	private short m_SportCount;

	public ScheduleParser(Navigation navigation) {
		super(navigation);

		try {
			m_Hash = new Hashtable();
			m_Temp = "";
			m_SP = null;
			m_SportCount = 0;
			m_SchCount = 0;
			m_IndexCount = 0;
		} catch (Exception e) {

		}
	}

	public Hashtable getScheduleHash() {
		return m_Hash;
	}

	public void parseXMLFile() {
		try {
			super.Parse(this);
		} catch (Exception e) {
		}
	}

	public void tagStarted(String localName, Hashtable attributes) {
		if (localName.equalsIgnoreCase("sport")) {
			String name = (String) attributes.get("name");
			boolean isStatic;
			isStatic = false;
			// A static attribute is required; only "1", in any case, marks the image as static.
			if ((((String) attributes.get("static")).equalsIgnoreCase("1"))) {
				isStatic = true;
			}
			String image = (String) attributes.get("img");

			m_SP = new Sport();
			m_SP.name = name;
			m_SP.image_type = isStatic;
			m_SP.image = image;

			m_Hash.put(String.valueOf(m_SportCount), m_SP);

			// Counters restart for each sport, so schedule keys inside every Sport begin at "0".
			m_IndexCount = 0;
			m_SchCount = 0;
			m_SportCount++;
		}

		else if (localName.equalsIgnoreCase("sub")) {
			String index = (String) attributes.get("index");

			// For a sub with index 2, the keys are "index_2", "name_2" and "venue_2".
			m_SP.m_ht_Sub.put(("index_" + index), ((String) attributes
					.get("index")));
			m_SP.m_ht_Sub.put(("name_" + index), ((String) attributes
					.get("name")));
			m_SP.m_ht_Sub.put(("venue_" + index), ((String) attributes
					.get("venue")));

		}

		else if (localName.equalsIgnoreCase("sch")) {

			String sport_name = (String) attributes.get("val");
			// A new array for each sch, because the table keeps this reference and later index
			// tags write into it in place; slots left at -1 had no index tag.
			m_SchIndexes = new short[3];
			for (short i = 0; i < m_SchIndexes.length; i++)
				m_SchIndexes[i] = -1;

			m_SP.m_ht_Schedule.put(String.valueOf(m_SchCount),
					sport_name);
			m_SP.m_ht_Schedule.put(
					"val_" + String.valueOf(m_SchCount), m_SchIndexes);
			m_IndexCount = 0;

		}

		else if (localName.equalsIgnoreCase("index")) {
			// At most three index values are kept per sch, and further ones are ignored until the
			// next sch.
			if (m_SchIndexes != null && m_IndexCount >= 0 && m_IndexCount < m_SchIndexes.length) {
				m_SchIndexes[m_IndexCount] = Short.parseShort((String) attributes
						.get("val"));
				m_IndexCount++;
			}

		} else
			super.tagStarted(localName, attributes);
	}

	public void tagEnded(String localName) {
		if (localName.equalsIgnoreCase("schedule_item")) {

			// Nothing to do: each index tag advances the counter itself.
		}

		else if (localName.equalsIgnoreCase("sport")) {

			m_SP = null;
		}

		else if (localName.equalsIgnoreCase("sch")) {

			m_SchCount++;
		} else
			super.tagEnded(localName);
	}

}
