/*
 * Binds a formula editor page to a page's data model. The constructor installs an input verifier
 * on the text pane; when focus tries to leave the pane, the verifier writes its text to the bound
 * property and fires a property change. propertyChange and updateComponentValue refresh the text
 * from the bound property and the IDefinition from the source property, then re-evaluate the
 * disable expressions. Update actions are not supported: their getters return null and their
 * setters ignore the value.
 */
package com.ralvotra.expression.ui.formula;

import com.ralvotra.client.IDataControl;
import com.ralvotra.client.PageContext;
import com.ralvotra.client.control.ControlBinder;
import com.ralvotra.client.control.ExpressionDisabler;
import com.ralvotra.client.control.PropertyInfo;
import com.ralvotra.client.util.MessageBox;
import com.ralvotra.expression.IDefinition;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextPane;

public class XFormulaEditorPanel extends FormulaEditorPage implements IDataControl
{
    private ControlBinder binder;
    private ExpressionDisabler expressionDisabler;
    
    private JTextPane textPane;
    private int dividerLocation1;
    private int dividerLocation2;

    public XFormulaEditorPanel()
    {
        binder = new ControlBinder( this );
        expressionDisabler = new ExpressionDisabler( this );
        
        textPane = getTextPane();
        
        textPane.setInputVerifier( new CustomInputVerifier() );
        // Takes the body splitter's initial divider position as the starting value of
        // dividerLocation2; dividerLocation1 starts at 0.
        dividerLocation2 = getBodySplitter().getDividerLocation();
        
        showButtons( false );
    }

    public String[] getDisableExpression() 
    { 
        return expressionDisabler.getExpressions(); 
    }
    public void setDisableExpression( String[] expressions ) 
    { 
        expressionDisabler.setExpressions( expressions );
    }
    
    public String[] getDepends(){ return binder.getDepends(); }
    public void setDepends( String[] depends ){ binder.setDepends( depends ); }
    
    public String getSource(){ return binder.getSource(); }
    public void setSource( String source ){ binder.setSource( source ); }
    
    /**
     * Font and focus accelerator belong to the inner text pane, not to this panel. With no pane,
     * the getters return null and (char)0.
     */
    public Font getEditorFont(){ return (textPane!=null? textPane.getFont():null); }
    public void setEditorFont( Font font ){ if(textPane!=null) textPane.setFont( font ); }

    public char getFocusAccelerator(){return (textPane!=null ? textPane.getFocusAccelerator():(char)0);}
    public void setFocusAccelerator( char key ){ if(textPane!=null) textPane.setFocusAccelerator( key );}    

    public String getOnbeforeUpdate() { return null; }
    public void setOnbeforeUpdate( String command ){}

    public String getOnafterUpdate() { return null; }
    public void setOnafterUpdate( String command ){}

    public Component getComponent() { return this; }
    
    public int getDividerLocation1(){ return dividerLocation1; }
    /**
     * The value is kept even when the splitter is absent, so the getter still reports it.
     */
    public void setDividerLocation1( int dl ) 
    { 
        this.dividerLocation1 = dl;
        if( getHeaderSplitter() != null ) getHeaderSplitter().setDividerLocation( this.dividerLocation1 ); 
    }
    
    public int getDividerLocation2(){ return dividerLocation2; }
    public void setDividerLocation2( int dl ) 
    { 
        this.dividerLocation2 = dl;
        if( getBodySplitter() != null ) getBodySplitter().setDividerLocation( this.dividerLocation2 ); 
    }
    
    public void loadDefinition( IDefinition dfn )
    {
        setDefinition( dfn );
    }

    public void unbind( PageContext pageContext )
    {
        binder.unbind( pageContext );
    }

    public void bind( PageContext pageContext ) throws Exception
    {
        binder.setName( getName() );
        binder.bind( pageContext );

        expressionDisabler.setObject( pageContext.getUIController() );
    }

    /**
     * Unlike in updateComponentValue, failures here are shown in a message box and not rethrown.
     */
    public void propertyChange( PropertyChangeEvent e )
    {
        try
        {
            updateComponentValue0();
            
            loadDefinition();
        }
        catch( Exception ex )
        {
            MessageBox.err( ex, this );
        }
        finally
        {
            expressionDisabler.evaluate();
        }
    }
 
    public void updateComponentValue() throws Exception
    {
        try
        {
            updateComponentValue0();
            
            loadDefinition();
        }
        catch( Exception ex )
        {
            throw ex;
        }
        finally
        {
            expressionDisabler.evaluate();
        }
    }

    private void updateComponentValue0() throws Exception
    {
        PropertyInfo nameInfo = binder.getPropertyInfo();
        Object value = (nameInfo!=null? nameInfo.getValue():null);
        setValue( (value!=null? value.toString():"") );
    }

    private void loadDefinition() throws Exception
    {
        PropertyInfo sourceInfo = binder.getSourcePropertyInfo();
        Object value = (sourceInfo!=null? sourceInfo.getValue():null);
        
        // A non-null source value that is not an IDefinition fails here with ClassCastException.
        IDefinition def = (IDefinition) value;
        setDefinition( def );
    }

    private void fireUpdateBean() throws Exception
    {
        PropertyInfo nameInfo = binder.getPropertyInfo();
        // With no bound property, nothing is written.
        if( nameInfo == null ) return;
        
        try
        {
            // The binder is uninstalled during the write and reinstalled in finally, even if the
            // write throws; exceptions propagate to the verifier.
            binder.uninstall(); 
            
            String text = textPane.getText();
            Object oldValue = nameInfo.getValue();
            // Empty text is stored as null. For example, clearing the pane writes null rather than
            // "".
            Object newValue = ( text.length()>0 ? text : null );
            // Nothing is written or fired when binder.isEqual treats the old and new values as
            // equal.
            if( !binder.isEqual( oldValue, newValue ) )
            {
                nameInfo.setValue( newValue );

                binder.firePropertyChange( nameInfo.getProperty(), oldValue, newValue ); 
            } 
        }
        catch( Exception ex )
        {
            throw ex;
        }
        finally
        {
            binder.install();
        }
    }

    /**
     * Swing calls verify when focus tries to leave the text pane. Returning false keeps focus in
     * the pane, so a failed write leaves the user in the editor.
     */
    private class CustomInputVerifier extends InputVerifier
    {
        boolean processing;
        
        @Override
        public boolean verify( JComponent input )
        {
            // The processing flag blocks reentrant verification, for example when the error dialog
            // takes focus while a write is still running; such a nested call returns false.
            if( processing ) return false;
            
            try
            {
                processing = true;
                XFormulaEditorPanel.this.fireUpdateBean();
                return true;
            }
            catch( Exception ex )
            {
                MessageBox.err( ex, input );
                return false;
            }
            finally
            {
                processing = false;
            }
        }
    }

}
