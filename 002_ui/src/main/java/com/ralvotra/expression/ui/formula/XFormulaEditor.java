/*
 * Binds a formula editor to a page's data model. bind connects a ControlBinder and the
 * disable-expression evaluator to the page context. propertyChange and updateComponentValue pull
 * the bound property into the editor's text and the source property into its IDefinition.
 * fireUpdateBeanModel pushes edited text back to the model, guarded by the onbeforeUpdate and
 * onafterUpdate actions. The disable expressions are re-evaluated after every refresh, including a
 * failed one.
 */
package com.ralvotra.expression.ui.formula;

import com.ralvotra.client.IDataControl;
import com.ralvotra.client.PageContext;
import com.ralvotra.client.control.ActionProxy;
import com.ralvotra.client.control.ControlBinder;
import com.ralvotra.client.control.DataControlHelper;
import com.ralvotra.client.control.ExpressionDisabler;
import com.ralvotra.client.control.PropertyInfo;
import com.ralvotra.client.util.MessageBox;
import com.ralvotra.expression.IDefinition;

import java.awt.Component;
import java.beans.PropertyChangeEvent;

public class XFormulaEditor extends FormulaEditor implements IDataControl  
{
    private ControlBinder binder = new ControlBinder( this );
    /**
     * The action proxies are built from binder during field initialisation, which runs in textual
     * order, so binder must stay declared above them.
     */
    private ActionProxy beforeUpdateAction = binder.getActionProxy("onbeforeUpdate");
    private ActionProxy afterUpdateAction = binder.getActionProxy("onafterUpdate");
    private ExpressionDisabler expressionDisabler = new ExpressionDisabler( this );

    public XFormulaEditor()
    {
    }
    
    public String[] getDisableExpression()
    {
        return this.expressionDisabler.getExpressions();
    }
    public void setDisableExpression( String[] expressions )
    {
        this.expressionDisabler.setExpressions( expressions );
    }
    
    public String getOnbeforeUpdate(){ return beforeUpdateAction.getMethodName(); }
    public void setOnbeforeUpdate( String command ){ beforeUpdateAction.setMethodName(command); }

    public String getOnafterUpdate(){ return afterUpdateAction.getMethodName(); }
    public void setOnafterUpdate( String command ){ afterUpdateAction.setMethodName(command); }
    
    public String getSource() { return binder.getSource(); }
    public void setSource( String source ){ binder.setSource(source); }

    public String[] getDepends() { return binder.getDepends(); }
    public void setDepends(String[] depends) { binder.setDepends(depends); }
    
    public Component getComponent() { return getTextComponent(); }

    public void unbind(PageContext ctx) { binder.unbind(ctx); }
    public void bind(PageContext ctx) throws Exception 
    {
        // The component name is copied into the binder just before binding, so a name set after
        // bind is not seen by the binder.
        binder.setName( getName() );
        binder.bind(ctx); 

        expressionDisabler.setObject( ctx.getUIController() );
    }
    
    /**
     * Errors during this refresh are shown in a message box and not propagated, whereas
     * updateComponentValue rethrows them.
     */
    public void propertyChange( PropertyChangeEvent evt )
    {
        try
        {
            updateComponentValue();
        }
        catch(Exception ex)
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
        } 
        catch (Exception ex) 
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
        PropertyInfo info = binder.getPropertyInfo();
        Object value = (info!=null? info.getValue():null);
        // A missing property or a null value shows as empty text; any other value is shown through
        // toString.
        this.setValue( (value!=null? value.toString():"") );
        
        info = binder.getSourcePropertyInfo();
        value = (info!=null ? info.getValue():null);
        // The source value is cast to IDefinition, so a non-null source value of any other type
        // raises ClassCastException.
        this.setDefinition( (IDefinition) value );
    }

    @Override
    protected void fireUpdateBeanModel() 
    {
        PropertyInfo info = binder.getPropertyInfo();
        if( info == null ) return;
        
        try 
        {
            // The binder is uninstalled around the model write and reinstalled in finally, so it
            // is restored even when an update fails.
            binder.uninstall();
            
            Object oldValue = info.getValue();
            Object newValue = this.getValue();
            
            if( !binder.isEqual(oldValue, newValue)) 
            {
                DataControlHelper dch = new DataControlHelper(
                        binder, beforeUpdateAction, afterUpdateAction );
                
                // The new value is stored, and the after-update action fires, only when the
                // before-update check returns true.
                if( dch.fireBeforeUpdate( oldValue, newValue ) )
                {
                    info.setValue(newValue);
                    
                    dch.fireAfterUpdate( oldValue, newValue );
                }
            }
        }
        catch(Exception ex) 
        {
            MessageBox.err( ex, this );
        } 
        finally 
        {
            binder.install();
        }
    }
}
