// Stand-in for the app's chat server (the real one is not on this machine): a socket.io server on
// localhost at the port of the app's SERVER_ADDRESS setting. It checks the credentials that
// ServerConnection sends, then answers "authenticated" and "config-data", and answers each
// question with the reply that elizabot, a rule-based responder, computes from it (one bot per
// connection). ADS_INTENSITY, PREMIUM_REQUIRED and FREE_ATTEMPTS set the config it sends.
'use strict';
const fs = require('fs');
const http = require('http');
const path = require('path');
const { Server } = require('socket.io');
const ElizaBot = require('elizabot');

const strings = fs.readFileSync(path.join(__dirname, '../../src/main/res/values/strings.xml'), 'utf8');
const address = new URL(/name="SERVER_ADDRESS">([^<]+)</.exec(strings)[1]);
const config = [
  Number(process.env.ADS_INTENSITY || 10),
  process.env.PREMIUM_REQUIRED === 'true',
  Number(process.env.FREE_ATTEMPTS || 10),
];

const httpServer = http.createServer();
new Server(httpServer, { serveClient: false }).on('connection', (socket) => {
  const bot = new ElizaBot();
  let authenticated = false;
  socket.on('authentication', (credentials) => {
    if (credentials && credentials.YOUR_SOCKET_USER === 'user' && credentials.YOUR_SOCKET_PASSWORD === 'pass') {
      authenticated = true;
      socket.emit('authenticated');
      socket.emit('config-data', ...config);
    }
  });
  socket.on('user-question', (...args) => {
    if (authenticated) {
      socket.emit('ai-response', bot.transform(String(args[args.length - 1])));
    }
  });
});
httpServer.listen(Number(address.port), address.hostname, () => {
  console.log(`listening on ${address.href}`);
});
