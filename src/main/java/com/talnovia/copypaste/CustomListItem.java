package com.talnovia.copypaste;

/**
 * One saved text: its content, the date it was saved and its lock state (1 locked, 0 not).
 */
public class CustomListItem
{
    private String content;
    private String date;
    private int locked;

    public CustomListItem()
    {
    }

    public CustomListItem(String content, String date, int locked)
    {
        this.content = content;
        this.date = date;
        this.locked = locked;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getDate()
    {
        return date;
    }

    public int getLocked()
    {
        return locked;
    }
}
