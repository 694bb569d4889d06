/*
 * Holds a built-in table of servers and a reverse index into it. serverConfig is JSON text mapping
 * six-character marks to a conf_url, a pm_url and an alias. getServerMarkMap maps each conf_url
 * back to a mark, so a conf_url can be turned into a mark and the mark used to find its entry.
 * Every member is static, so implementing Serializable carries no state, since static fields are
 * not written when an instance is serialized.
 */
package cn.velnelix.ouyu.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置服务器连接的地址
 */
public class ServerConfig  implements Serializable {

  /**
   * Eighteen entries share one shape; every conf_url uses port 18800 and every pm_url port 38880.
   * Marks are the only unique field: 852d17 and 095041 both carry alias cluster, and 439e46 and
   * 095041 share a conf_url while their pm_url and alias differ, so neither alias nor conf_url
   * alone picks out one entry. The text must be parsed as JSON before use; the newlines and
   * spacing only lay it out.
   */
  public static final String serverConfig = "{\n" +
          "    \"439e46\": {\n" +
          "        \"conf_url\": \"https://br-conf.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm.corp.example:38880\",\n" +
          "        \"alias\": \"sh\"\n" +
          "    },\n" +
          "    \"e849af\": {\n" +
          "        \"conf_url\": \"https://br-conf-bak.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-bak.corp.example:38880\",\n" +
          "        \"alias\": \"bj\"\n" +
          "    },\n" +
          "    \"2d0413\": {\n" +
          "        \"conf_url\": \"https://br-conf-test.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test.corp.example:38880\",\n" +
          "        \"alias\": \"bjt\"\n" +
          "    },\n" +
          "    \"1ef8f1\": {\n" +
          "        \"conf_url\": \"https://203.0.113.2:18800\",\n" +
          "        \"pm_url\": \"https://203.0.113.2:38880\",\n" +
          "        \"alias\": \"jd2\"\n" +
          "    },\n" +
          "    \"234a15\": {\n" +
          "        \"conf_url\": \"https://203.0.113.5:18800\",\n" +
          "        \"pm_url\": \"https://203.0.113.5:38880\",\n" +
          "        \"alias\": \"jd5\"\n" +
          "    },\n" +
          "    \"240470\": {\n" +
          "        \"conf_url\": \"https://br-jd-conf-test.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-jd-test.corp.example:38880\",\n" +
          "        \"alias\": \"jdt\"\n" +
          "    },\n" +
          "    \"a6fa7f\": {\n" +
          "        \"conf_url\": \"https://br-conf-test1.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test1.corp.example:38880\",\n" +
          "        \"alias\": \"dev1\"\n" +
          "    },\n" +
          "    \"be995c\": {\n" +
          "        \"conf_url\": \"https://br-conf-test2.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test2.corp.example:38880\",\n" +
          "        \"alias\": \"dev2\"\n" +
          "    },\n" +
          "    \"8a8781\": {\n" +
          "        \"conf_url\": \"https://br-conf-test3.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test3.corp.example:38880\",\n" +
          "        \"alias\": \"dev3\"\n" +
          "    },\n" +
          "    \"cef525\": {\n" +
          "        \"conf_url\": \"https://br-conf-test4.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test4.corp.example:38880\",\n" +
          "        \"alias\": \"dev4\"\n" +
          "    },\n" +
          "    \"0d5f1a\": {\n" +
          "        \"conf_url\": \"https://br-conf-test5.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test5.corp.example:38880\",\n" +
          "        \"alias\": \"dev5\"\n" +
          "    },\n" +
          "    \"fbca21\": {\n" +
          "        \"conf_url\": \"https://br-conf-test6.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test6.corp.example:38880\",\n" +
          "        \"alias\": \"dev6\"\n" +
          "    },\n" +
          "    \"9a52a3\": {\n" +
          "        \"conf_url\": \"https://br-conf-test7.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test7.corp.example:38880\",\n" +
          "        \"alias\": \"dev7\"\n" +
          "    },\n" +
          "    \"d21eeb\": {\n" +
          "        \"conf_url\": \"https://br-conf-test8.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test8.corp.example:38880\",\n" +
          "        \"alias\": \"dev8\"\n" +
          "    },\n" +
          "    \"20efc1\": {\n" +
          "        \"conf_url\": \"https://br-conf-test9.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test9.corp.example:38880\",\n" +
          "        \"alias\": \"dev9\"\n" +
          "    },\n" +
          "    \"b1b326\": {\n" +
          "        \"conf_url\": \"https://br-conf-test10.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://pm-test10.corp.example:38880\",\n" +
          "        \"alias\": \"dev10\"\n" +
          "    },\n" +
          "    \"852d17\": {\n" +
          "        \"conf_url\": \"https://br-conf-cluster.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://br-auth.corp.example:38880\",\n" +
          "        \"alias\": \"cluster\"\n" +
          "    },\n" +
          "    \"095041\": {\n" +
          "        \"conf_url\": \"https://br-conf.corp.example:18800\",\n" +
          "        \"pm_url\": \"https://br-auth.corp.example:38880\",\n" +
          "        \"alias\": \"cluster\"\n" +
          "    }\n" +
          "}";

    /**
     * Builds a new HashMap on each call, so a caller may change the result without affecting later
     * calls. Keys are conf_url values and values are marks from serverConfig. Its 18 puts give 17
     * keys, one per distinct conf_url in the JSON, so every conf_url there resolves to some mark.
     */
    public static Map<String,String> getServerMarkMap(){
        Map<String,String> serverMarkMap=new HashMap<>();
        serverMarkMap.put("https://br-conf-bak.corp.example:18800","e849af");
        serverMarkMap.put("https://br-conf-test.corp.example:18800","2d0413");
        serverMarkMap.put("https://203.0.113.2:18800","1ef8f1");
        serverMarkMap.put("https://203.0.113.5:18800","234a15");
        serverMarkMap.put("https://br-jd-conf-test.corp.example:18800","240470");
        serverMarkMap.put("https://br-conf-test1.corp.example:18800","a6fa7f");
        serverMarkMap.put("https://br-conf-test2.corp.example:18800","be995c");
        serverMarkMap.put("https://br-conf-test3.corp.example:18800","8a8781");
        serverMarkMap.put("https://br-conf-test4.corp.example:18800","cef525");
        serverMarkMap.put("https://br-conf-test5.corp.example:18800","0d5f1a");
        serverMarkMap.put("https://br-conf-test6.corp.example:18800","fbca21");
        serverMarkMap.put("https://br-conf-test7.corp.example:18800","9a52a3");
        serverMarkMap.put("https://br-conf-test8.corp.example:18800","d21eeb");
        serverMarkMap.put("https://br-conf-test9.corp.example:18800","20efc1");
        serverMarkMap.put("https://br-conf-test10.corp.example:18800","b1b326");
        serverMarkMap.put("https://br-conf-cluster.corp.example:18800","852d17");
        serverMarkMap.put("https://br-conf.corp.example:18800","095041");
        // Same key as the line above, and HashMap.put replaces the earlier value, so this shared
        // conf_url maps to 439e46 and 095041 is never returned. Followed into serverConfig, the
        // lookup lands on the 439e46 entry, whose pm_url and alias are not those of 095041.
        // Swapping these two lines would flip which mark wins.
        serverMarkMap.put("https://br-conf.corp.example:18800","439e46");
        return serverMarkMap;
    }




}
