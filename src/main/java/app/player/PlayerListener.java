package app.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import b6.e3_2;
import b6.g3_2;
import b6.i2_2;
import b6.j2_2;
import b6.k2_2;
import b6.l2_2;
import b6.m2_2;
import b6.n2_2;
import b6.o1_2;
import b6.p_2;
import b6.q1_2;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import d6.e_2;

import app.home.BannerPresenter;

import app.cards.BannerCardView;

import functions.Callback2;

import java.util.List;

import x7.y;

import n7.c_2;

/**
 * One listener serves two owners; mode decides which callbacks act and what type each shared field
 * holds.
 */
public class PlayerListener implements l2_2 {
  // 0 = construtor com callbacks e PlayerHolder, 1 = construtor do banner
  public final int mode;
  /**
   * Mode 0 stores a Callback2 here; mode 1 stores the banner's PlayerView.
   */
  public final Object onFirstFrame;
  public final Object holder;
  public final ExoPlayer player;
  /**
   * Mode 0 stores a Callback2 here; mode 1 stores the BannerCardView.
   */
  public final Object onEnded;

  public PlayerListener(Callback2 onFirstFrame, PlayerHolder holder, ExoPlayer player, Callback2 onEnded) {
    this.mode = 0;
    this.onFirstFrame = onFirstFrame;
    this.holder = holder;
    this.player = player;
    this.onEnded = onEnded;
  }

  // Métodos adicionais exigidos pela interface
  @Override public void B0() {}
  @Override public void C(float volume) {}
  @Override public void C1(y value) {}
  @Override public void H(int value) {}
  @Override public void H1(boolean value) {}
  @Override public void I0(List list) {}
  @Override public void J0(m2_2 oldPosition, m2_2 newPosition, int reason) {}
  @Override public void O(e_2 value) {}
  @Override public void P(o1_2 value, int reason) {}
  @Override public void U(boolean value) {}
  @Override public void V(p_2 value) {}
  @Override public void a(b8.y value) {}
  @Override public void a0(e3_2 value, int reason) {}
  @Override public void b(Metadata metadata) {}
  @Override public void c(boolean value) {}
  @Override public void c1(boolean flag, int value) {}
  @Override public void d(int value) {}
  @Override public void e(boolean value) {}
  @Override public void e0(q1_2 value) {}
  @Override public void f(int value) {}
  @Override public void g0(int value, boolean flag) {}
  @Override public void h0(n2_2 first, k2_2 second) {}
  @Override public void l1(c_2 value) {}
  @Override public void n1(j2_2 value) {}
  @Override public void o1(int first, int second) {}
  @Override public void s1(q1_2 value) {}
  @Override public void u(boolean value) {}
  @Override public void v() {}
  @Override public void w0(int value) {}
  @Override public void x(PlaybackException error) {}
  @Override public void x0(g3_2 value) {}
  @Override public void x1(PlaybackException error) {}
  @Override public void y(i2_2 value) {}

  @Override
  public void I(int playbackState) {
    // Mode 1 fields hold views, so the Callback2 casts below would throw.
    if (mode != 0) {
      return;
    }
    switch (playbackState) {
      case 2:
        ((Callback2) onFirstFrame).invoke();
        break;
      case 3:
        ((Callback2) onEnded).invoke();
        break;
      // Rewinds and pauses instead of releasing, then shows the controls. Runs only when the
      // holder still has an exoPlayer.
      case 4:
        PlayerHolder playerHolder = (PlayerHolder) this.holder;
        if (playerHolder.exoPlayer != null) {
          player.seekTo(0);
          player.setPlayWhenReady(false);
          StyledPlayerView playerView = (StyledPlayerView) playerHolder.styledPlayerView;
          if (playerView != null) {
            playerView.showController();
          }
        }
        break;
    }
  }

  @Override
  public void j0(boolean playWhenReady, int playbackState) {
    // Only the banner (mode 1) reacts here.
    if (mode == 0) {
      return;
    }
    // Acts only when state 4 arrives while play is still requested.
    if (playbackState == 4 && playWhenReady) {
      PlayerView playerView = (PlayerView) this.onFirstFrame;
      if (playerView != null) {
        // The view's context must be an Activity or this cast throws.
        Context context = playerView.getContext();
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }

      // Hides both the video and its gradient overlay.
      if (player != null) {
        playerView.setVisibility(View.GONE);
        ((BannerCardView) this.onEnded).getViewGradient1().setVisibility(View.GONE);
      }
    }
  }

  public PlayerListener(BannerPresenter holder, PlayerView onFirstFrame, ExoPlayer player, BannerCardView onEnded) {
    this.mode = 1;
    this.holder = holder;
    this.onFirstFrame = onFirstFrame;
    this.player = player;
    this.onEnded = onEnded;
  }
}
