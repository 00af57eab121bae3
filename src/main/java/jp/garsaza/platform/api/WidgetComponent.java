/*
 * Base class for a widget's visible component: subclasses supply init, show and hide. This class
 * tracks the main window the widget appears in and keeps one window listener and one component
 * listener attached to it. setMainWindow moves both listeners from the previous window to the new
 * one, and isRunning reports activity from the stored status.
 */
package jp.garsaza.platform.api;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * ウィジェットに使われるコンポントに必要なメソッドを定義する.
 */
public abstract class WidgetComponent {
    /**
     * メインウィンドウを保持
     */
    private Window mainWindow;

    /**
     * メインウィンドウに対するリスナを定義
     */
    private WindowAdapter windowAdapter;
    
    /**
     * コンポーントの状態を検知するリスナを定義
     */
    private ComponentAdapter componentAdapter;
    
    /**
     * ウィジェットの状態を保持
     */
    private WidgetClientEventType wstatus;

    /**
     * ウィジェットを初期化する.
     */
    public abstract void init();

    /**
     * ウィジェットを表示する.
     */
    public abstract void show();

    /**
     * ウィジェットを非表示にする.
     * ウィジェットコンポントが表示されているアプリケーションのディスプレイ自体を消すといった動作を防ぐ為実装する。
     */
    public abstract void hide();
    
    /**
     * ウィジェットがアクティブか取得する.
     * @return true:アクティブ/false:非アクティブ
     */
    public boolean isRunning(){
        // Compared from the constant's side, so a null status yields false instead of an
        // exception; only COMPONENT_SHOWN counts as running.
        return WidgetClientEventType.COMPONENT_SHOWN.equals(wstatus);
    }

    /**
     * メインウィンドウを設定し、リスナを付け替える.
     * @param main 表示画面のメインウィンドウ
     */
    protected void setMainWindow(Window main){
        // Setting the same window again would attach the listeners a second time, so the call
        // returns without doing anything.
        if(mainWindow == main){
            return;
        }
        
        // プロセス終了を受け取るリスナを定義
        if(null != main && null == windowAdapter){
            windowAdapter = new WindowAdapter(){
                public void windowClosed(WindowEvent e) {
                }
            };
        }else if(null != windowAdapter && null != mainWindow){
            mainWindow.removeWindowListener(windowAdapter);
        }
        
        // アクティブの状態変化を受け取るリスナを定義
        if(null != main && null == componentAdapter){
            componentAdapter = new ComponentAdapter(){
                public void componentShown(ComponentEvent e) {
                }
                
                public void componentHidden(ComponentEvent e) {
                }
            };
        }else if(null != componentAdapter && null != mainWindow){
            mainWindow.removeComponentListener(componentAdapter);
        }

        // リスナの設定
        if(null != main){
            main.addWindowListener(windowAdapter);
            main.addComponentListener(componentAdapter);
        }
        
        // コンポントを更新
        mainWindow = main;
    }
    
    /**
     * ウィジェットが表示されているメインウィンドウを取得する.<br>
     * タブ、コンポントが表示されているような画面遷移では親ウィンドウを取得する
     * @return ウィンドウオブジェクト Windowを継承しているFrameクラスが主に返される。
     */
    public Window getMainWindow(){
        return mainWindow;
    }
}
