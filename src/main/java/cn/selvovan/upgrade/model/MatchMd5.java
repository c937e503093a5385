/*
 * Holds the match-table reply with getters only: getMatch() gives the nested Match, whose md5 and
 * path come straight from the reply.
 */
package cn.selvovan.upgrade.model;

/**
 * Reply of the match-table query: {"match":{"md5":..., "path":...}}.
 */
public class MatchMd5 {

    private Match match;

    public Match getMatch() {
        return match;
    }

    public static class Match {
        private String md5;
        private String path;

        public String getMd5() {
            return md5;
        }

        public String getPath() {
            return path;
        }
    }
}
