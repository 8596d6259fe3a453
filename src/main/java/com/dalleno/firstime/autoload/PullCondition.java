/*
 * One-method interface whose isReady answer implementers supply as a yes/no test.
 */
package com.dalleno.firstime.autoload;

public interface PullCondition {

    public boolean isReady();
}
