/*
 * AsyncTask base for work that runs one after another through a queue. When a task finishes,
 * onPostExecute clears the queue's current task and starts the next one.
 */
package app.tasks;

import android.os.AsyncTask;

public abstract class QueuedTask extends AsyncTask<Object, Void, String>
{
    public final Host host;
    public  QueueListener queue;

    public QueuedTask(Host host)
    {
        this.host = host;
    }



    public interface Host
    {
        
    }

    public interface QueueListener
    {

    }

    @Override
    public void onPostExecute(String s)
    {
        if (queue != null)
        {
            ((TaskQueue)queue).current = null;
            ((TaskQueue)queue).runNext();
        }
    }
}
