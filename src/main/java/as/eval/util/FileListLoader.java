/*
 * Loads the audio files named by a connector's nodes into an IAudioFileCollection, one by one or
 * in batches of worker threads. The constructor copies each node's file and position into
 * index-aligned arrays. addFilesTo then loads them, optionally updating a progress bar set
 * beforehand. Workers report completion through the shared counter no_files while holding the
 * loader's lock. The method ends by rejecting an empty result and calling setNormalizer.
 */
package as.eval.util;

import as.eval.GUIThread;
import as.eval.audio.rep.AudioFile;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.exceptions.DirectoryNotFoundException;
import as.eval.exceptions.EmptyDirectoryException;
import as.eval.exceptions.ThreadExceededException;
import as.eval.interfaces.EvalNode;
import as.eval.interfaces.EvalToolConnector;
import as.eval.interfaces.Position2D;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JProgressBar;

public class FileListLoader {

    private File[] fileA;
    /**
     * Counts workers of the current batch that have finished; volatile so the waiting loops see
     * increments made by workers.
     */
    private volatile int no_files = 0;
    private int threadNO = 0;
    private int loadedFiles = 0;
    private boolean THREAD_ENABLED;
    private JProgressBar progressBar;
    private Position2D[] positionA;    

    public FileListLoader ( final EvalToolConnector connection, final SettingControl settings ) {

        // delegates environment settings
        this( settings );

        final Collection<EvalNode> list = connection.getNodes();
        this.fileA = new File[(list.size())];
        this.positionA = new Position2D[(list.size())];
        
        // Index i fills both arrays in the collection's iteration order, so fileA[i] and
        // positionA[i] describe the same node.
        int i = 0;
        for( final EvalNode node : list ) {
            this.fileA[i] = new File(node.getUrl());
            this.positionA[i++] = node.getPosition();
        }

    }

    private  FileListLoader( final  SettingControl settings ) {
        this.THREAD_ENABLED = settings.getThreadLoading();
        this.threadNO = settings.getThreadNO();        
    }

    /**
     * With threading on and threadNO 4, ten files start as batches of 4, 4 and 2, and the final
     * wait covers the last 2. With threadNO 0, count_files never equals it, so all files start at
     * once.
     */
    public void addFilesTo(final  IAudioFileCollection collection ) throws DirectoryNotFoundException, EmptyDirectoryException, UnsupportedAudioFileException, IOException, ThreadExceededException {
        int count_files=0;

        for( int i = 0; i < this.fileA.length; i++ ) {


            // multi-threading
            if ( this.THREAD_ENABLED ) {
                new FileAddition( this.fileA[i], this.positionA[i], collection ).start();
                count_files++;
                if ( count_files == this.threadNO ) {
                    while ( this.no_files != (count_files)){};
                    this.no_files = 0;
                    count_files = 0;
                    GUIThread.checkVadility();
                }

                // single-thread
            } else {
                new Outputter(4).println(Labeling.get("info.loader.i1").replace("#FILENAME#", this.fileA[i].getName()));
                // Exceptions from building or adding the AudioFile propagate to the caller here,
                // whereas workers log them and continue.
                collection.add(new AudioFile( this.fileA[i], this.positionA[i], collection ));
                if ( this.progressBar != null ) this.progressBar.setValue(++this.loadedFiles);
                GUIThread.checkVadility();
            }
        }

        // wait
        while ( this.no_files != (count_files)){
            try {
                Thread.sleep ( 500L );
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        };
        if ( collection.size() == 0 ) throw new EmptyDirectoryException();
        collection.setNormalizer();

    }



    public void setJProgressBar( final JProgressBar bar) {
        // The maximum equals the file count, and the value is incremented once per file, whether
        // it is loaded sequentially or finished by a worker.
        bar.setMaximum(this.fileA.length);
        this.progressBar = bar;
    }


    private class FileAddition extends Thread {
        private File file;
        private IAudioFileCollection collection;
        private Position2D location;


        public FileAddition( final File file,
                final Position2D location,
                final IAudioFileCollection collection ) {
            this.file = file;
            this.collection = collection;
            this.location = location;
        }
       @Override
        public void run() {
           new Outputter(4).println(Labeling.get("info.loader.i1").replace("#FILENAME#", this.file.getName()));
           try {

               // A failing file is logged and skipped, not added.
               this.collection.add(new AudioFile( this.file, this.location, this.collection ));

           } catch (Exception e) {
               new Outputter(5).println(Labeling.get("error.loader.e1").replace("#FILENAME#", this.file.getName()));
               return; 
           } finally {
               // finally runs even after the return in catch, so failed files still count;
               // otherwise the batch wait could not reach its target.
               synchronized (FileListLoader.this) {
                   FileListLoader.this.no_files++;
                   if ( FileListLoader.this.progressBar != null ) FileListLoader.this.progressBar.setValue(++FileListLoader.this.loadedFiles);
               }
           }

        }
    }
}
