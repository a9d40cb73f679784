package com.brasavan.sp;

import com.brasavan.sp.common.Base64Test;
import com.brasavan.sp.common.ZoomiSemaphoreTest;
import com.brasavan.sp.common.ZoomiTextAreaTest;
import com.brasavan.sp.parser.ParsersTest;
import com.brasavan.sp.parser.XMLLoaderTest;
import com.brasavan.sp.screen.ScreenJobsTest;
import com.brasavan.sp.screen.ScreenRulesTest;
import com.brasavan.sp.screen.ServiceJobsTest;
import com.brasavan.sp.xmlparser.XMLParserTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * All tests share one running ZOOMI, so they run in this order: the job tests of the start
 * first, while its list menu is still shown.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ScreenJobsTest.class, ServiceJobsTest.class, ScreenRulesTest.class, ParsersTest.class,
        XMLLoaderTest.class, XMLParserTest.class, Base64Test.class, ZoomiSemaphoreTest.class,
        ZoomiTextAreaTest.class})
public class AllTests {
}
