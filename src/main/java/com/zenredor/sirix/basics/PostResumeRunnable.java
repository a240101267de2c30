/*
 * Deferred task that calls the fragment's onPostResume, but only if the fragment is still resumed
 * when the task runs.
 */
package com.zenredor.sirix.basics;

class PostResumeRunnable implements Runnable{
    final BaseFragment fragment;
    PostResumeRunnable(BaseFragment baseFragment){
        fragment = baseFragment;
    }
    @Override
    public void run() {
        if(fragment.isResumed()){
            fragment.onPostResume();
        }

    }
}
