/*
 * Result of DatabaseHelper.getLanguageFilter: the language bit, the column name prefix and the
 * matching SQL condition.
 */
package sk.zallerel.tikzilina;

public class LanguageFilter {

	public int flag;
	public String columnPrefix;
	public String whereClause;
}
