/*
 * Unit checks for four helpers: URL path encoding, building a News from Intent extras or an id,
 * time-ago text, and JSON reply parsing.
 */
package cn.telbero.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.telbero.bean.news.News;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ConvertersTest {

    @Test
    public void onlyWhatAUrlCantCarryIsEncoded() {
        // Non-ASCII characters and the space are percent-encoded as UTF-8, while the scheme, port,
        // slashes and the query's ?, & and = are kept.
        assertEquals("http://h:88/v/%E6%96%B0%E9%97%BB%20a.mp4?x=1&y=2",
                AppFileUtils.encodeUrlPath("http://h:88/v/新闻 a.mp4?x=1&y=2"));
    }

    @Test
    public void aNewsLinkTakesItsIdFromIdThenNidAndNeedsOne() {
        // There is no id extra here, so the id comes from nid.
        Intent byNid = new Intent().putExtra("nid", 9L).putExtra("title", "标题").putExtra("type", 601)
                .putExtra("html", 1).putExtra("back_to_news_index", false);
        News news = NewsConverter.toNews(byNid);
        assertEquals(Long.valueOf(9), news.getId());
        assertEquals(Integer.valueOf(601), news.getType());
        assertEquals(Integer.valueOf(1), news.getHtml());
        assertEquals(false, news.isBackToNewsIndex());

        // An id of 0 with no nid gives null instead of a News.
        assertNull(NewsConverter.toNews(new Intent().putExtra("id", 0L)));
        assertEquals(Long.valueOf(3), NewsConverter.toNews(3L).getId());
    }

    @Test
    public void aTimeAgoFallsInItsBucketTwoMinutesIncluded() {
        // Each of 1, 2 and 3 minutes gets its own text; 2 is the boundary the test name calls out.
        assertEquals("1分钟前", TimeUtils.formatTimeAgo(1L));
        assertEquals("2分钟前", TimeUtils.formatTimeAgo(2L));
        assertEquals("3分钟前", TimeUtils.formatTimeAgo(3L));
    }

    @Test
    public void aRepliesCodeAndInfoAreReadAndMalformedJsonIsNull() {
        assertEquals(Integer.valueOf(-99), JsonUtils.parseHttpResult("{\"code\":-99,\"info\":\"x\"}").getCode());
        // A non-JSON body parses to null instead of throwing.
        assertNull(JsonUtils.parseHttpResult("<html>"));
        assertEquals("张三", JsonUtils.parseCommentsList("[{\"uname\":\"张三\",\"time\":5}]").get(0).getUname());
    }
}
