/*
 * Runs a timed, four-choice maths quiz for one level and quiz type, both read from the launching
 * Intent. onCreate styles the views and starts LoadQuestionsTask, which generates the cards in the
 * background. Its onPostExecute starts PrepareOptionsTask, which shuffles each card's choices and
 * then shows the first card. Each card runs a 30-second CountDownTimer. A click passes through
 * checkAnswer to markRight or markWrong, and those methods, like the timer's onFinish, post
 * nextQuestionTask 400 ms later. nextQuestion either advances questionIndex or, after the last
 * card, calls showScore; the finished flag keeps that call to one, and markWrong's early end uses
 * the same flag.
 */
package com.evtara.mathsdoodle.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.evtara.mathsdoodle.R;

import app.action.BaseActivity;
import app.maths.generator.QuestionGenerator;
import app.helper.AppUtils;
import app.model.Article;
import app.model.Card;
import app.notify.NotificationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Mixed Quiz Screen Class
 */

public class MixedQuizActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "LEVEL" extra. It picks levelKey and is shown in setView. For quizType 7 it
     * also chooses the operation and the difficulty label.
     */
    public int level;
    public String title;

    public Intent intent;

    public String levelKey;
    public TextView questionCountView;
    public TextView totalCountView;
    public TextView coinView;
    public TextView questionView;
    public TextView hintView;
    public TextView optionView1;
    public TextView optionView2;
    public TextView optionView3;
    public TextView optionView4;
    public TextView rightCountView;
    public TextView scoreView;
    public TextView plusScoreView;
    public TextView wrongCountView;
    public TextView timerView;
    public TextView setView;

    public RelativeLayout cellLayout;
    public ProgressBar progressBar;
    public ImageView setImage;

    public LinearLayout heartsLayout;

    /**
     * Index into AppUtils.getThemes(). That theme's bottom resource colours the toolbar and the
     * cell layout, and its right resource gives textColor.
     */
    public int themePosition;
    public int textColor;
    /**
     * quizType comes from the "ID" extra and selects the generator call, the equals suffix and the
     * square or cube formatting. mainPosition is only passed on through putLevelExtras.
     */
    public int quizType, mainPosition;

    /**
     * Filled by LoadQuestionsTask, changed in place by PrepareOptionsTask, and cleared in
     * onCreate, goBack and showScore.
     */
    public List<Card> questions = new ArrayList<>();
    /**
     * Wrong answers on this run. It sets how many hearts drawHearts outlines, and the quiz ends
     * early once it passes 3.
     */
    public int mistakeCount;

    public Toolbar toolbar;

    public QuestionGenerator questionGenerator;
    public ProgressDialog progressDialog;

    /**
     * Rebuilt by resetOptions for every card, in the same order as the card's choices list, so
     * view i shows choices.get(i).
     */
    public List<TextView> optionViews = new ArrayList<>();

    /**
     * Starts at 0, the int default, and only nextQuestion increases it.
     */
    public int questionIndex;
    public MediaPlayer mediaPlayer;

    /**
     * Set by the first answer to a card, so only that click updates counts, score, hearts and
     * answerRecords. Later clicks still play a sound and recolour the view.
     */
    public boolean answered = false;
    public String chosenAnswer;
    public String questionText;
    public Card currentQuestion;

    public int wrongCount;
    public int rightCount;
    public int score;
    /**
     * showQuestion resets this to 500, then each timer tick replaces it with
     * AppUtils.getPointsForSeconds(secondsLeft). markRight therefore adds whatever value the last
     * tick left.
     */
    public int pointsPerQuestion;

    public String correctAnswer;
    public Handler handler = new Handler();
    /**
     * A single Runnable instance, so removeCallbacks in releaseTimers can cancel the delayed posts
     * made by markRight, markWrong and the timer's onFinish.
     */
    public final Runnable nextQuestionTask = this::nextQuestion;
    /**
     * Holds one Article per answered card: its number, question text, correct answer and chosen
     * answer. showScore saves the list.
     */
    public List<Article> answerRecords = new ArrayList<>();

    public int answerCount;
    /**
     * Becomes true on the first tick and false in onFinish. releaseTimers only cancels the timer
     * while it is true.
     */
    public boolean timerRunning;

    public CountDownTimer countDownTimer;
    /**
     * Whole seconds left as of the last tick. onRestart restarts the timer from this value.
     */
    public int secondsLeft;
    /**
     * Suffix that PrepareOptionsTask appends to the front of expression and percentage cards.
     */
    public String equalsQuestionSign;
    /**
     * Cached balance set by refreshCoins. awardCoins writes coins + 2 from this cache, so
     * refreshCoins has to run after it to keep the cache current.
     */
    public int coins;
    /**
     * Set by whichever path reaches showScore first, nextQuestion or markWrong, so the score
     * screen opens once.
     */
    public boolean finished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from AppUtils.createView, so every findViewById below depends on the
        // ids it provides.
        setContentView(AppUtils.createView(this, false, false));
        equalsQuestionSign = getString(R.string.equal_sign) + getString(R.string.sign_question);
        themePosition = getIntent().getIntExtra("THEME_POSITION", 0);
        level = getIntent().getIntExtra("LEVEL", 0);
        mainPosition = getIntent().getIntExtra("Main_position", 0);
        quizType = getIntent().getIntExtra("ID", 0);
        progressDialog = new ProgressDialog(MixedQuizActivity.this);

        // levelKey has to exist before the QuestionGenerator is built, because it is passed to the
        // constructor.
        levelKey = AppUtils.getLevelKey(getApplicationContext(), level);

        title = getIntent().getStringExtra("TITLE");
        questionGenerator = new QuestionGenerator(getApplicationContext(), levelKey, false);
        // textColor is set here, before any view is coloured or any tinted drawable is built from
        // it.
        textColor = ContextCompat.getColor(getApplicationContext(), AppUtils.getThemes().get(themePosition).right);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> goBack());
        getSupportActionBar().setTitle(null);
        progressBar = findViewById(R.id.progress_bar);
        timerView = findViewById(R.id.tv_timer);
        questionCountView = findViewById(R.id.tv_question_count);
        totalCountView = findViewById(R.id.tv_total_count);
        coinView = findViewById(R.id.tv_coin);
        questionView = findViewById(R.id.textView1);
        heartsLayout = findViewById(R.id.helpLineView);
        hintView = findViewById(R.id.textView2);
        optionView1 = findViewById(R.id.btn_op_1);
        TextView titleView = findViewById(R.id.toolbar_title);
        optionView2 = findViewById(R.id.btn_op_2);
        optionView3 = findViewById(R.id.btn_op_3);
        optionView4 = findViewById(R.id.btn_op_4);
        rightCountView = findViewById(R.id.tv_right_count);
        scoreView = findViewById(R.id.tv_score);
        plusScoreView = findViewById(R.id.tv_plus_score);
        wrongCountView = findViewById(R.id.tv_wrong_count);
        setView = findViewById(R.id.tv_set);
        cellLayout = findViewById(R.id.layout_cell);
        // The maximum of 30 matches the 30 seconds set in showQuestion, so each tick sets the bar
        // straight from secondsLeft. For example, 12 seconds left fills 12 of 30.
        progressBar.setMax(30);
        // Loads the stored coin balance into coins before any awardCoins call adds to it.
        refreshCoins();
        questions.clear();
        optionView1.setOnClickListener(this);
        optionView2.setOnClickListener(this);
        optionView3.setOnClickListener(this);
        optionView4.setOnClickListener(this);
        setView.setText(level + "\n" + getString(R.string.set));
        // title must not be null. When it equals the find-missing title resource, the toolbar
        // shows the find_missing string in its place.
        titleView.setText(title.equals(getString(R.string.title_find_missing)) ? getString(R.string.find_missing) : title);
        setImage = findViewById(R.id.layout_set);
        // When the language code equals the es_code string, the Spanish level_set_es background is
        // used.
        setImage.setBackgroundResource(AppUtils.getLanguageCode(getApplicationContext()).equals(getString(R.string.es_code)) ? R.drawable.level_set_es : R.drawable.level_set);

        toolbar.setBackgroundResource(AppUtils.getThemes().get(themePosition).bottom);
        cellLayout.setBackgroundResource(AppUtils.getThemes().get(themePosition).bottom);
        totalCountView.setTextColor(textColor);
        questionCountView.setTextColor(textColor);
        timerView.setTextColor(textColor);
        questionView.setTextColor(textColor);
        hintView.setTextColor(textColor);
        // Recolours the progress layer of the circular drawable with the theme's textColor, then
        // sets it on the bar.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.circular_progress_drawable);
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.progress);
        gradientDrawable.setColor(textColor);
        progressBar.setProgressDrawable(layerDrawable);
        // Starts the load chain: LoadQuestionsTask, then PrepareOptionsTask, then showQuestion.
        new LoadQuestionsTask().execute();
    }

    /**
     * Builds each card's answer choices from its non-empty wrongOne, wrongTwo, wrongThree and back fields, then
     * shuffles them. back is the correct answer, so it always lands in a random slot.
     */
    public class PrepareOptionsTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            // Runs off the UI thread. onPostExecute runs on the UI thread only after this loop
            // returns, so showQuestion reads choices that are already set.
            for (int i = 0; i < questions.size(); i++) {
                List<String> stringList = new ArrayList<>();
                currentQuestion = questions.get(i);
                if (!TextUtils.isEmpty(currentQuestion.wrongOne)) {
                    stringList.add(currentQuestion.wrongOne);
                }
                if (!TextUtils.isEmpty(currentQuestion.wrongTwo)) {
                    stringList.add(currentQuestion.wrongTwo);
                }
                if (!TextUtils.isEmpty(currentQuestion.wrongThree)) {
                    stringList.add(currentQuestion.wrongThree);
                }
                // Each non-empty field adds one entry. Three wrong answers plus back give four
                // choices, and showQuestion reads four of them.
                if (!TextUtils.isEmpty(currentQuestion.back)) {
                    stringList.add(currentQuestion.back);
                }
                Collections.shuffle(stringList);
                questions.get(i).setChoices(stringList);
                // Only quiz types 1 and 2 get equalsQuestionSign appended to the front text shown
                // to the player.
                if (quizType == 1 || quizType == 2) {
                    questions.get(i).front = currentQuestion.front + equalsQuestionSign;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressDialog.dismiss();
            // For 20 cards this is the slash string followed by 20. It sits beside the 1-based
            // counter set in showQuestion.
            String totalStr = getString(R.string.slash) + questions.size();
            AppUtils.logMessage(totalStr);
            totalCountView.setText(totalStr);
            // A quizType outside 1 to 7 loads no cards, so the list stays empty and no question is
            // shown.
            if (questions.size() > 0) {
                showQuestion(questionIndex);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Stores the cached balance plus 2. For example, coins of 10 writes 12, and refreshCoins in
     * markRight then reads it back.
     */
    public void awardCoins() {
        AppUtils.setCoins(getApplicationContext(), coins + 2);
    }

    /**
     * Stops the timer, the pending next-question post and the sound, then reopens the level list
     * with the same extras and finishes this screen.
     */
    public void goBack() {
        releaseTimers();
        questions.clear();
        intent = new Intent(this, MixedLevelActivity.class);
        putLevelExtras();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Runs at the start of each showQuestion, in onPause and in goBack. It stops the old timer and
     * removes a pending nextQuestionTask.
     */
    public void releaseTimers() {

        if (timerRunning) {
            countDownTimer.cancel();
        }

        if (handler != null) {
            handler.removeCallbacks(nextQuestionTask);
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * intent must be assigned before this is called. The keys match those onCreate reads, so the
     * next screen gets the same title, theme, level and quiz type.
     */
    public void putLevelExtras() {
        intent.putExtra("TITLE", title);
        intent.putExtra("THEME_POSITION", themePosition);
        intent.putExtra("Main_position", mainPosition);
        intent.putExtra("LEVEL", level);
        intent.putExtra("ID", quizType);

    }

    /**
     * Called once per run, guarded by finished. NEW_TASK with CLEAR_TASK starts the score screen
     * in a cleared task, which removes this activity without a finish call.
     */
    public void showScore() {
        NotificationHelper.showLevelComplete(getApplicationContext(), level);
        AppUtils.saveAnswers(getApplicationContext(), answerRecords);
        questions.clear();
        intent = new Intent(this, MixedScoreActivity.class);
        putLevelExtras();
        intent.putExtra("score", score);
        intent.putExtra("RIGHT_ANSWER", rightCount);
        intent.putExtra("WRONG_ANSWER", wrongCount);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void refreshCoins() {
        coins = AppUtils.getCoins(getApplicationContext());
        coinView.setText(String.valueOf(coins));
    }

    /**
     * Draws exactly three hearts, tinted with textColor and with a 3-pixel margin each. It
     * rebuilds the row from scratch every time it is called.
     */
    public void drawHearts() {
        heartsLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            ImageView heartImage = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(3, 3, 3, 3);
            heartImage.setLayoutParams(params);
            // Heart i is drawn as an outline when mistakeCount is greater than i. For
            // example, 2 mistakes give two outlined hearts and one filled heart.
            heartImage.setImageDrawable(getTintedDrawable(mistakeCount > i ? R.drawable.ic_favorite_border_black_24dp : R.drawable.ic_favorite_black_24dp));
            heartsLayout.addView(heartImage);
        }
    }

    /**
     * With 20 cards, indexes 0 to 18 advance to the next card. At index 19 the else branch opens
     * the score screen, unless markWrong already did.
     */
    public void nextQuestion() {

        if (questionIndex < (questions.size() - 1)) {
            ++questionIndex;
            showQuestion(questionIndex);
        } else if (!finished) {
            finished = true;
            showScore();
        }
    }

    /**
     * Puts back the neutral background and theme text colour that markRight, markWrong and
     * highlightCorrect changed on the previous card.
     */
    public void resetOptions() {
        optionViews.clear();
        optionViews.add(optionView1);
        optionViews.add(optionView2);
        optionViews.add(optionView3);
        optionViews.add(optionView4);

        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setBackgroundResource(R.drawable.quiz_bg);
            optionViews.get(i).setTextColor(textColor);
        }
    }

    public void showQuestion(int questionNum) {
        // Cancelling first keeps the previous card's timer or delayed post from skipping this
        // card.
        releaseTimers();
        // Each card starts at 500 points and 30 seconds. The ticks then lower pointsPerQuestion
        // through AppUtils.getPointsForSeconds.
        pointsPerQuestion = 500;
        secondsLeft = 30;
        startTimer(secondsLeft);
        answered = false;
        resetOptions();
        currentQuestion = questions.get(questionNum);
        // The loop below reads choices.get(0) to get(3), so each card needs at least four choices.
        List<String> choices = currentQuestion.choices;
        questionView.setText(String.valueOf(currentQuestion.front));
        hintView.setVisibility(View.GONE);
        questionView.setGravity(Gravity.CENTER);
        questionText = currentQuestion.front;
        // Square (3) and cube (5) cards show the front as HTML, with the square_format or
        // cube_format string appended. The other types keep the plain text set above.
        if (quizType == 3) {
            questionView.setPadding(8, 8, 8, 8);
            questionView.setText(Html.fromHtml(currentQuestion.front + getString(R.string.square_format)));
        } else if (quizType == 5) {
            questionView.setPadding(8, 8, 8, 8);
            questionView.setText(Html.fromHtml(currentQuestion.front + getString(R.string.cube_format)));
        }

        // The counter is shown 1-based, so index 0 shows 1.
        questionCountView.setText(String.valueOf(questionNum + 1));
        questions.get(questionNum).choices = choices;

        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setText(String.valueOf(choices.get(i)));
            if (quizType == 3 || quizType == 5) {
                optionViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rem_text_size));
            }
        }

        // Saved so checkAnswer can store the correct answer in the Article record.
        correctAnswer = currentQuestion.back;

    }

    public void updateScore() {
        scoreView.setText(String.valueOf(score));
    }

    /**
     * Does nothing until a card has been shown. A click during loading, when currentQuestion is
     * null, is ignored.
     */
    public void checkAnswer(TextView answerView) {
        if (currentQuestion != null) {
            answerView.setTextColor(Color.WHITE);
            if (!answered) {
                // Only the first click on a card is recorded. Later clicks are still compared and
                // coloured below.
                chosenAnswer = answerView.getText().toString();
                ++answerCount;
                answerRecords.add(new Article(answerCount, questionText, correctAnswer, chosenAnswer));
            }
            // Both sides are trimmed before comparing, so a choice of " 12" matches a back of
            // "12".
            if (answerView.getText().toString().trim().equals(currentQuestion.back.trim())) {
                markRight(answerView);
            } else {
                // The correct option turns green before the chosen one turns red, so the player
                // sees both.
                highlightCorrect(currentQuestion.back);
                markWrong(answerView);
            }

        }
    }

    public void markWrong(TextView answerView) {

        if (!answered) {
            answered = true;
            ++wrongCount;
            wrongCountView.setText(String.valueOf(wrongCount));
            // The 250-point penalty applies only while the score is above 250. A score of 600
            // becomes 350, while 250 or 100 stays unchanged.
            if ((score - 250) > 0) {
                score -= 250;
            }
            updateScore();
            ++mistakeCount;
            drawHearts();
        }

        playSound(R.raw.wrong);
        answerView.setBackgroundResource(R.drawable.wrong_bg);

        // The quiz ends once mistakeCount exceeds 3. The finished flag keeps showScore from
        // running twice when nextQuestion also reaches the end.
        if (mistakeCount > 3 && !finished) {
            finished = true;
            showScore();
        }
        handler.postDelayed(nextQuestionTask, 400);
    }

    /**
     * Marks every option whose trimmed text equals str. Duplicate choices would all turn green.
     */
    public void highlightCorrect(String str) {
        for (int i = 0; i < optionViews.size(); i++) {
            if (optionViews.get(i).getText().toString().trim().equals(str.trim())) {
                optionViews.get(i).setBackgroundResource(R.drawable.right_bg);
                optionViews.get(i).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Adds the points left by the last tick. For example, a tick that gave 500 raises a score of
     * 350 to 850.
     */
    public void markRight(TextView answerView) {
        if (!answered) {
            answered = true;
            ++rightCount;
            awardCoins();
            refreshCoins();
            rightCountView.setText(String.valueOf(rightCount));
            score += this.pointsPerQuestion;
            updateScore();
        }
        playSound(R.raw.right);
        answerView.setBackgroundResource(R.drawable.right_bg);

        handler.postDelayed(nextQuestionTask, 400);

    }

    /**
     * SRC_IN keeps the drawable's alpha shape and fills it with textColor. Note that the filter is
     * set on the drawable returned by ContextCompat.getDrawable.
     */
    public Drawable getTintedDrawable(int id) {
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), id);
        drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * Plays only when sound is enabled. The previous player is released before a new one is
     * created, and a null result from MediaPlayer.create is skipped.
     */
    public void playSound(int soundUri) {
        if (AppUtils.isSoundEnabled(getApplicationContext())) {
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundUri);

            if (mediaPlayer != null)
                mediaPlayer.start();
        }
    }

    @Override
    public void onClick(View v) {

        // Sends the clicked button's view to checkAnswer. Only the four option ids are registered
        // as listeners in onCreate.
        switch (v.getId()) {
            case R.id.btn_op_1:
                checkAnswer(optionView1);
                break;

            case R.id.btn_op_2:
                checkAnswer(optionView2);
                break;

            case R.id.btn_op_3:
                checkAnswer(optionView3);
                break;

            case R.id.btn_op_4:
                checkAnswer(optionView4);
                break;
        }
    }

    public class LoadQuestionsTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] p1) {

            // Adds exactly 20 cards for quiz types 1 to 7 and none for any other type.
            for (int i = 0; i < 20; i++) {
                if (quizType == 1) {
                    questions.add(questionGenerator.generateExpression());

                } else if (quizType == 2) {
                    questions.add(questionGenerator.generatePercentageQuestion());
                } else if (quizType == 3) {
                    questions.add(questionGenerator.generateSquareQuestion());

                } else if (quizType == 4) {
                    questions.add(questionGenerator.generateSquareRootQuestion());

                } else if (quizType == 5) {
                    questions.add(questionGenerator.generateCubeQuestion());

                } else if (quizType == 6) {
                    questions.add(questionGenerator.generateCubeRootQuestion());

                } else if (quizType == 7) {

                    // Quiz type 7 uses level bands. Levels up to 80 use reversed = false, and 30,
                    // for example, falls in the 29 to 35 band: subtraction at mediumLabel.
                    questionGenerator.reversed = false;

                    if (level <= 8) {
                        questions.add(questionGenerator.generateAdditionQuestion(questionGenerator.easyLabel));
                    } else if (level <= 15) {
                        questions.add(questionGenerator.generateAdditionQuestion(questionGenerator.mediumLabel));
                    } else if (level <= 20) {
                        questions.add(questionGenerator.generateAdditionQuestion(questionGenerator.hardLabel));
                    } else if (level <= 28) {
                        questions.add(questionGenerator.generateSubtractionQuestion(questionGenerator.easyLabel));
                    } else if (level <= 35) {
                        questions.add(questionGenerator.generateSubtractionQuestion(questionGenerator.mediumLabel));
                    } else if (level <= 40) {
                        questions.add(questionGenerator.generateSubtractionQuestion(questionGenerator.hardLabel));
                    } else if (level <= 48) {

                        questions.add(questionGenerator.generateMultiplicationQuestion(questionGenerator.easyLabel));
                    } else if (level <= 55) {
                        questions.add(questionGenerator.generateMultiplicationQuestion(questionGenerator.mediumLabel));
                    } else if (level <= 60) {
                        questions.add(questionGenerator.generateMultiplicationQuestion(questionGenerator.hardLabel));
                    } else if (level <= 68) {
                        questions.add(questionGenerator.generateDivisionQuestion(questionGenerator.easyLabel));
                    } else if (level <= 75) {
                        questions.add(questionGenerator.generateDivisionQuestion(questionGenerator.mediumLabel));
                    } else if (level <= 80) {
                        questions.add(questionGenerator.generateDivisionQuestion(questionGenerator.hardLabel));
                    } else {
                        // Above level 80 each card picks nextInt(4) from 0 to 3 with reversed set
                        // to true. 1, 2 and 3 give addition, subtraction and multiplication, and 0
                        // gives division, all at easyLabel.
                        int random = new Random().nextInt(4);
                        questionGenerator.reversed = true;
                        if (random == 1) {
                            questions.add(questionGenerator.generateAdditionQuestion(questionGenerator.easyLabel));
                        } else if (random == 2) {
                            questions.add(questionGenerator.generateSubtractionQuestion(questionGenerator.easyLabel));
                        } else if (random == 3) {
                            questions.add(questionGenerator.generateMultiplicationQuestion(questionGenerator.easyLabel));
                        } else {

                            questions.add(questionGenerator.generateDivisionQuestion(questionGenerator.easyLabel));
                        }

                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The dialog is closed here and shown again by PrepareOptionsTask.onPreExecute.
            progressDialog.dismiss();
            new PrepareOptionsTask().execute();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            progressDialog.setCancelable(false);

        }
    }

    public void startTimer(int seconds) {
        // Ticks once per second across seconds * 1000 ms. For example, 30 gives a 30-second
        // countdown.
        countDownTimer = new CountDownTimer((seconds * 1000L), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                // The cast applies before the division, so 29,500 ms becomes 29 seconds.
                secondsLeft = (int) millisUntilFinished / 1000;
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                progressBar.setProgress(secondsLeft);
                pointsPerQuestion = AppUtils.getPointsForSeconds(secondsLeft);
                plusScoreView.setText(getString(R.string.addition_sign) + pointsPerQuestion);
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                // When time runs out the card is counted neither right nor wrong and no record is
                // added. The quiz moves on after 400 ms.
                handler.postDelayed(nextQuestionTask, 400);
            }
        };

        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseTimers();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes with the seconds left when paused. For example, pausing at 17 seconds starts a
        // new 17-second countdown.
        startTimer(secondsLeft);
    }
}
