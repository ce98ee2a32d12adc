/*
 * Timer task that scrolls the intro when gameState is 0 and the game when it is 2, and does
 * nothing otherwise.
 */
package project;

import java.util.TimerTask;

class FieldMover extends TimerTask
{
    OneManArmy midlet;

    FieldMover(OneManArmy midlet)
    {
        this.midlet=midlet;
    }
    public void run()
    {
        switch(midlet.gameState)
        {
            case 0:
                    midlet.intro.scroll1();
                    break;

            case 2:
     	    			midlet.game.scroll();
                    break;

        }
    }
}
