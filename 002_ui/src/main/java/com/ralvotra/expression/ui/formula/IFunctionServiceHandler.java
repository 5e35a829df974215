/*
 * Service handler contract that can additionally be given an IDefinition through setDefinition.
 */
package com.ralvotra.expression.ui.formula;

import com.ralvotra.client.IServiceHandler;
import com.ralvotra.expression.IDefinition;

public interface IFunctionServiceHandler extends IServiceHandler
{
    void setDefinition( IDefinition definition );
}
