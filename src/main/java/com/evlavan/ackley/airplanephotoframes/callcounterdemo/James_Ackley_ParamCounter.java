/*
 * Chooses which of two slots, "a" or "b", to serve next by counting uses of each up to a per-cycle
 * limit, and saves counters and limits through the preference class.
 */
package com.evlavan.ackley.airplanephotoframes.callcounterdemo;

import android.content.Context;

public class James_Ackley_ParamCounter
{
    static int loop=0;
    /**
     * Static, so each new instance overwrites the context for all of them.
     */
    static Context aContext;

    public James_Ackley_ParamCounter(Context context)
    {
        this.aContext = context;
    }

    /**
     * Fills the first-priority side until v1 reaches its limit, then the other side until v2 does.
     * Priority 0 puts param1 first; otherwise param2 goes first. Either way, "a" marks a use of
     * param1's side and "b" a use of param2's side.
     */
    public static String counterCal(int v1,int v2,int param1,int param2, int priority,int variant,boolean reset)
    {
        int var1lim=0;
        int var2lim=0;
        int tot = 0;
        int count = 0;
        int pri=0;
        String aorb="a";
        if(priority == 0)
        {
            var1lim = param1;
            var2lim = param2;
            pri=0;
        }
        else
        {
            var1lim = param2;
            var2lim = param1;
            pri = 1;
        }

        // The cycle length is the sum of the stored fixed limits, not of the param1 and param2
        // arguments.
        count = James_Ackley_PreferenceManager.getFixParam1() + James_Ackley_PreferenceManager.getFixParam2();

        // When both counters already meet their limits, neither grows and the default "a" is
        // returned.
        if(v1 < var1lim)
        {
            if(pri==0)
                aorb = "a";
            else
                aorb = "b";

            v1++;
            James_Ackley_PreferenceManager.setVarV1(v1);
        }
        else if(v2 < var2lim)
        {
            if(pri==0)
                aorb = "b";
            else
                aorb = "a";

            v2++;
            James_Ackley_PreferenceManager.setVarV2(v2);
        }
        tot = v1 + v2;

        // Example: priority 0, limits 3 and 2, fixed sum 5, variant 1, v1=3, v2=1: v2 becomes 2,
        // "b" is returned, the total of 5 ends the cycle, and with reset set the next limits are 2
        // and 3.
        if(tot == count)
        {
            if(reset)
            {
                var1lim =  var1lim - variant;
                var2lim =  var2lim + variant;

                // Shifting further would make the first limit negative, so the shift is undone and
                // the reset flag is cleared, which stops later shifts.
                if(var1lim<0)
                {
                    James_Ackley_PreferenceManager.setVReset(false);
                    var1lim =  var1lim + variant;
                    var2lim =  var2lim - variant;
                }
            }
            else
            {
                v1 = 0;
                v2 = 0;

                James_Ackley_PreferenceManager.setVarParam1(var1lim);
                James_Ackley_PreferenceManager.setVarParam2(var2lim);
                James_Ackley_PreferenceManager.setVarV1(v1);
                James_Ackley_PreferenceManager.setVarV2(v2);
            }

            // start loop again
            v1 = 0;
            v2 = 0;

            James_Ackley_PreferenceManager.setVarParam1(var1lim);
            James_Ackley_PreferenceManager.setVarParam2(var2lim);
            James_Ackley_PreferenceManager.setVarV1(v1);
            James_Ackley_PreferenceManager.setVarV2(v2);
        }
        return aorb;
    }
}
