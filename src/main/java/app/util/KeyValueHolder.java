/*
 * Holds a mutable string key and value, both starting as empty strings rather than null.
 */
package app.util;

public class KeyValueHolder 
{	
	private String key = "";
	private String value = "";

	public String getKey() 
	{
		return key;
	}
	public String getValue() 
	{
		return value;
	}
	public void setKey(String key) 
	{
		this.key = key;
	}
	public void setValue(String value) 
	{
		this.value = value;
	}
}
