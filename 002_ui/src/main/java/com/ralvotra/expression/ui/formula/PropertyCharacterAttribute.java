/*
 * Colours one run of formula text, which starts at one character and grows one character at a
 * time. init creates a bold red base style and three styles derived from it. append extends the
 * run and switches the chosen style once the whole run matches a $F{...}, $P{...} or $V{...}
 * token. updateStyle applies the chosen style across the run's span, starting at the attribute's
 * offset.
 */
package com.ralvotra.expression.ui.formula;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class PropertyCharacterAttribute extends AbstractCharacterAttribute
{
    private Style style;
    private Style fieldStyle;
    private Style paramStyle;
    private Style varStyle;
    
    private Style preferredStyle;
    private StringBuffer buffer;
    private boolean done;

    @Override
    public void init( char ch )
    {
        buffer = new StringBuffer();
        buffer.append( ch );
        
        // The three derived styles use this style as parent, so they stay bold and override only
        // the foreground colour.
        style = addStyle( getClass().getSimpleName(), null );
        StyleConstants.setBold( style, true );
        StyleConstants.setForeground( style, Color.red );
        preferredStyle = style;
        
        fieldStyle = addStyle( getClass().getSimpleName() + "-Field", style );
        StyleConstants.setForeground( fieldStyle, new Color(0, 51, 204) );
        
        paramStyle = addStyle( getClass().getSimpleName() + "-Parameter", style );
        StyleConstants.setForeground( paramStyle, new Color(153, 0, 51) );
        
        varStyle = addStyle( getClass().getSimpleName() + "-Variable", style );
        StyleConstants.setForeground( varStyle, new Color(0, 102, 51) );        
    }

    @Override
    public boolean append( char ch )
    {
        // Once a full token has matched, no more characters are added to the buffer and false is
        // returned.
        if( done ) return false;
        
        buffer.append( ch );
        
        String str = buffer.toString();
        
        // The match covers the whole buffer. For example, $F{amount} selects fieldStyle, while a
        // partial $F{ or an empty $F{} stays on the base style.
        if( str.matches("\\$F\\{[a-zA-Z0-9_]{1,}\\}") )
        {
            done = true;
            preferredStyle = fieldStyle;
        }
        else if( str.matches("\\$P\\{[a-zA-Z0-9_]{1,}\\}") )
        {
            done = true;
            preferredStyle = paramStyle;
        }
        else if( str.matches("\\$V\\{[a-zA-Z0-9_]{1,}\\}") )
        {
            done = true;
            preferredStyle = varStyle;
        }
        else
        {
            done = false;
            preferredStyle = style;
        }
        
        return true;
    }

    @Override
    public void updateStyle()
    {
        setCharacterStyle( getOffset(), buffer.length(), preferredStyle, true );
    }
    
}
