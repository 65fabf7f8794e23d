/*
 * Holds three fixed search strings, one per language, each ending in a space.
 */
package app.renvinex.com.hariharan;

public class SearchQueries {
    public static final String QUERIES[]={"hariharan telugu video songs hd ","hariharan tamil video songs hd ","hariharan hindi video songs hd "};

}
